/*
 * Loads group-buy data for a group-buy fragment from combination/detail/<productId>.
 * loadFightGroup uses only the pink list of groups people can join. loadGroupDetail parses the
 * whole bean and attaches a suk-keyed map of attribute combinations, reading productValue as an
 * array or an object the same way the product detail presenter does. Both methods show a tip toast
 * and hide loading on failure, and the fragment must be set through persenterStart first.
 */
package com.ixtalin.mall.presenter.shop;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ixtalin.mall.base.BaseMallPresenter;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.model.shop.ProductAttrCombinationModel;
import com.ixtalin.mall.model.shop.makegroup.ShopFightTotetherBean;
import com.ixtalin.mall.ui.fragment.shop.ShopFightTotetherFragment;
import com.ixtalin.networklibrary.networkpackge.request.FailureListener;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;
import com.ixtalin.utilslibrary.gson.MGson;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ShopFightTogetherPresenter extends BaseMallPresenter {

    private ShopFightTotetherFragment fragment;

    @Override
    public void persenterStart(Object object) {
        setFragment((ShopFightTotetherFragment) object);
    }

    public void setFragment(ShopFightTotetherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void persenterDestory() {

    }

    /**
     * 查拼团的小组
     */
    public void loadFightGroup(int productId) {
        // Requests the same endpoint as loadGroupDetail but reads only the pink list; when it is
        // null the fragment is not called and loading is not hidden here.
        String reqUrl = ApiUrl.buildUrl("combination/detail/" + productId);
        RequestClient.getInstance().getWithQuery(reqUrl, null, new SuccessListener() {
            @Override
            public void onRequestSuccess(String reqUrl, int code, Object success) {
                if (isViewAttached() && success != null) {
                    Gson gson = new MGson().newGson();
                    ShopFightTotetherBean shopFightTogetherBean = gson.fromJson(success.toString(), ShopFightTotetherBean.class);
                    if (shopFightTogetherBean.getPink() != null) {
                        // The list is passed on as parsed, even when it is empty.
                        fragment.showJoinPeople(shopFightTogetherBean.getPink());
                    }
                }
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int code, String failure) {
                // The tip toast is shown before loading is hidden, and both run without the
                // attached check used on success.
                fragment.showTipToast(failure);
                fragment.hideLoading();
            }
        }, this);
    }

    public void loadGroupDetail(int productId) {
        String reqUrl = ApiUrl.buildUrl("combination/detail/" + productId);
        RequestClient.getInstance().getWithQuery(reqUrl, null, new SuccessListener() {
            @Override
            public void onRequestSuccess(String reqUrl, int code, Object success) {
                if (isViewAttached() && success != null) {
                    // The MGson instance parses both the bean and productValue, so both use the
                    // same Gson settings.
                    Gson gson = new MGson().newGson();
                    ShopFightTotetherBean shopFightTogetherBean = gson.fromJson(success.toString(), ShopFightTotetherBean.class);
                    JsonObject jsonObject = (JsonObject) success;
                    if (jsonObject.has("productValue")) {
                        // Array form: entries keyed by getSuk in array order through a
                        // LinkedHashMap, so a repeated suk keeps the later entry.
                        if (jsonObject.get("productValue") instanceof JsonArray) {
                            Map<String, ProductAttrCombinationModel> combinationModelMap = new LinkedHashMap<>();
                            List<ProductAttrCombinationModel> combinationModels = gson.fromJson(jsonObject.get("productValue").toString(),
                                    new TypeToken<List<ProductAttrCombinationModel>>() {
                                    }.getType());
                            for (ProductAttrCombinationModel combinationModel : combinationModels) {
                                combinationModelMap.put(combinationModel.getSuk(), combinationModel);
                            }
                            shopFightTogetherBean.setCombinationModelMap(combinationModelMap);
                        } else {
                            // Object form: the server's keys are used as they are, in a HashMap
                            // that does not keep their order.
                            Map<String, ProductAttrCombinationModel> combinationModelMap = gson.fromJson(jsonObject.get("productValue").getAsJsonObject(),
                                    new TypeToken<HashMap<String, ProductAttrCombinationModel>>() {
                                    }.getType());
                            shopFightTogetherBean.setCombinationModelMap((HashMap<String, ProductAttrCombinationModel>) combinationModelMap);
                        }
                    }

                    // The bean is delivered even without productValue, in which case its
                    // combination map is not set here.
                    fragment.showFightTogetherData(shopFightTogetherBean);
                }
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int code, String failure) {
                fragment.showTipToast(failure);
                fragment.hideLoading();
            }
        }, this);
    }
}
