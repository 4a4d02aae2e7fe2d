/*
 * Loads a product's detail and its coupons for a detail fragment, and claims a coupon for the
 * user. loadDetail parses the reply into ShopDetailModel and also builds a map from each attribute
 * combination's suk to its model, accepting productValue as either a JSON array or an object.
 * loadCoupons asks for one page of ten coupons, taking the page number from the page field.
 * receiveCoupon marks the claimed coupon in the fragment's own list. The fragment must be set
 * through persenterStart before any request.
 */
package com.ixtalin.mall.presenter.shop;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseMallPresenter;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.model.shop.CouponsModel;
import com.ixtalin.mall.model.shop.ProductAttrCombinationModel;
import com.ixtalin.mall.model.shop.ShopDetailModel;
import com.ixtalin.mall.ui.fragment.shop.ShopDetailFragment;
import com.ixtalin.networklibrary.networkpackge.request.FailureListener;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.utilslibrary.gson.MGson;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ShopDetailFragmentPresenter extends BaseMallPresenter {

    private ShopDetailFragment fragment;
    /**
     * Page number for loadCoupons, starting at 1; this class only reads it there and changes it
     * through setPage, never advancing it itself.
     */
    private int page = 1;

    @Override
    public void persenterStart(Object object) {
        setFragment((ShopDetailFragment) object);
    }

    public void setFragment(ShopDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void persenterDestory() {

    }

    public void loadDetail(int productId) {

        // The product id is formatted straight into the path, for example 42 gives
        // product/detail/42.
        String reqUrl = ApiUrl.buildUrl(String.format("product/detail/%s", productId));
        RequestClient.getInstance().getWithQuery(reqUrl, null, new SuccessListener() {

            @Override
            public void onRequestSuccess(String reqUrl, int code, Object success) {
                if (isViewAttached() && success != null) {
                    // The MGson instance parses both the whole model and productValue below, while
                    // loadCoupons uses a plain Gson.
                    Gson gson = new MGson().newGson();
                    ShopDetailModel shopDetailModel = gson.fromJson(success.toString(), ShopDetailModel.class);
                    JsonObject jsonObject = (JsonObject) success;
                    // Without a productValue field the combination map is not set here.
                    if (jsonObject.has("productValue")) {
                        // Array form: entries are keyed by getSuk in array order through a
                        // LinkedHashMap, so [{suk:"red,L"},{suk:"blue,M"}] gives two entries in
                        // that order, and a repeated suk keeps the later entry.
                        if (jsonObject.get("productValue") instanceof JsonArray) {
                            Map<String, ProductAttrCombinationModel> combinationModelMap = new LinkedHashMap<>();
                            List<ProductAttrCombinationModel> combinationModels = gson.fromJson(jsonObject.get("productValue").toString(),
                                    new TypeToken<List<ProductAttrCombinationModel>>() {
                                    }.getType());
                            for (ProductAttrCombinationModel combinationModel : combinationModels) {
                                combinationModelMap.put(combinationModel.getSuk(), combinationModel);
                            }
                            shopDetailModel.setCombinationModelMap(combinationModelMap);
                        } else {
                            // Object form: the server's own keys are kept as they are in a
                            // HashMap, so their order is not preserved.
                            Map<String, ProductAttrCombinationModel> combinationModelMap = gson.fromJson(jsonObject.get("productValue").getAsJsonObject(),
                                    new TypeToken<HashMap<String, ProductAttrCombinationModel>>() {
                                    }.getType());
                            shopDetailModel.setCombinationModelMap((HashMap<String, ProductAttrCombinationModel>) combinationModelMap);
                        }
                    }
                    fragment.bindShopDetail(shopDetailModel);
                }
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int code, String failure) {
                fragment.hideLoading();
                fragment.getShopActivity().showFailedToast(failure);
                // Every failure shows the message, but only code 400 also closes the activity;
                // other codes leave the screen open.
                if (code == 400) {
                    fragment.getShopActivity().finish();
                }
            }
        }, this);
    }


    /**
     * 加载优惠券
     */
    public void loadCoupons(String productId) {
        String reqUrl = ApiUrl.buildUrl("coupons");
        Map<String, String> reqMap = new HashMap<>();
        reqMap.put("page", String.valueOf(page));
        // The page size is fixed at 10 and the type at 1.
        reqMap.put("limit", "10");
        reqMap.put("type", "1");
        reqMap.put("product_id", productId);

        RequestClient.getInstance().getWithQuery(reqUrl, reqMap, new SuccessListener() {
            @Override
            public void onRequestSuccess(String reqUrl, int code, Object success) {
                if (isViewAttached() && success != null) {
                    Gson gson = new Gson();
                    List<CouponsModel> shopDetailModel = gson.fromJson(success.toString(),
                            new TypeToken<List<CouponsModel>>() {
                            }.getType());
                    fragment.showCoupons(shopDetailModel);
                }
            }
        }, new FailureListener() {
            // A failed coupon load is ignored, with no message and no change to the fragment.
            @Override
            public void onReqeustFail(int code, String failure) {
            }
        }, this);

    }

    public void receiveCoupon(final int couponId) {
        String reqUrl = ApiUrl.buildUrl("coupon/receive");
        Map<String, String> reqMap = new HashMap<>();
        reqMap.put("couponId", String.valueOf(couponId));

        RequestClient.getInstance().postForm(reqUrl, reqMap, new SuccessListener() {
            @Override
            public void onRequestSuccess(String reqUrl, int code, Object success) {
                // Runs without the isViewAttached check used by the load methods.
                fragment.showToast(ResourceUtils.getString(fragment.getContext(), R.string.successfully_received));
                // Searches the fragment's list by id and marks only the first match, then
                // refreshes the popup adapter; if the coupon is not in the list, only the toast
                // appears.
                for (int i = 0; i < fragment.getCouponList().size(); i++) {
                    CouponsModel couponsModel = fragment.getCouponList().get(i);
                    if (couponsModel.getId() == couponId) {
                        couponsModel.setIs_use(true);
                        fragment.getCouponPopup().getAdapter().notifyDataSetChanged();
                        break;
                    }
                }

            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int code, String failure) {
                fragment.showTipToast(failure);
            }
        }, this);

    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
