/*
 * Backs a shop product detail screen. It turns a chosen share option into a WeChat image or link
 * share, a saved picture or a clipboard copy. It also fetches a poster or product code string for
 * sharing, toggles the collected state, and adds the product to the cart either as a plain basket
 * add or as a direct purchase that opens the order screen. Every method works through the activity
 * stored by persenterStart, so that must run first, and network replies come back through
 * listeners that call into that activity. The rendered share image is written to a file once and
 * kept in cachedFile for later picture shares, and persenterDestory releases the share helper for
 * the activity.
 */
package com.ixtalin.mall.presenter.shop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseMallPresenter;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.model.pay.CombinationPlaceParamersModel;
import com.ixtalin.mall.model.shop.ShopPlaceOrderBuyModel;
import com.ixtalin.mall.model.shop.StoreInfoBean;
import com.ixtalin.mall.ui.activity.shop.PlaceAnOrderActivity;
import com.ixtalin.mall.ui.activity.shop.ShopDetailActivity;
import com.ixtalin.mall.ui.widget.popup.ShopSharePopuWindow;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.commonlibrary.util.ToastUtils;
import com.ixtalin.networklibrary.networkpackge.request.FailureListener;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;
import com.ixtalin.utilslibrary.DeviceUtils;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.utilslibrary.share.ImageSaver;
import com.ixtalin.utilslibrary.listener.OnFileSavedListener;
import com.ixtalin.utilslibrary.image.ImageCompressor;
import com.ixtalin.utilslibrary.model.UriFileDownModel;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ShopDetailActivityPresenter extends BaseMallPresenter {

    /**
     * Set by persenterStart or setActivity and used directly by every method and callback below,
     * so it must be set before any of them is called.
     */
    private ShopDetailActivity activity;
    /**
     * File holding the rendered share view, filled on the first picture share and reused
     * afterwards; nothing in this class clears it, so later picture shares send that same file.
     */
    private File cachedFile = null;

    @Override
    public void persenterStart(Object object) {
        // The passed object is cast to the activity type, so passing any other view type throws
        // ClassCastException here.
        setActivity((ShopDetailActivity) object);
    }

    public void setActivity(ShopDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void persenterDestory() {
        // Releases the share helper only when an activity was attached; if persenterStart never
        // ran there is nothing to release.
        if (activity != null) {
            ImageSaver.getInstance().release(activity);
        }
    }

    /**
     * Dispatches on the ShopSharePopuWindow constants; any value not matched by the first four
     * branches falls through to copying the share URL. storeInfoBean is read only by the link and
     * copy branches, and groupImg only by the picture and save branches.
     */
    public void share(final int shareType, final ViewGroup groupImg, StoreInfoBean storeInfoBean) {

        // Both picture shares go through prepareShareFile, so the view is rendered to disk at most
        // once however many times the user shares.
        if ((shareType == ShopSharePopuWindow.SHARE_WECHAT_PIC || shareType == ShopSharePopuWindow.SHARE_FRIEND_CIRCLE_PIC)) {
            prepareShareFile(shareType, groupImg);
        } else if (shareType == ShopSharePopuWindow.SHARE_WECHAT_LINK) {

            // The title and description pass through toSafeString and both URLs through toApiUrl
            // before being handed to the WeChat link share; the moments branch below builds the
            // same four values.
            ImageSaver.getInstance().shareLinkToWechat(activity,
                    StringUtils.toSafeString(storeInfoBean.getStore_name()), StringUtils.toSafeString(storeInfoBean.getStore_info()),
                    StringUtils.toApiUrl(storeInfoBean.getShareBuyUrl()), StringUtils.toApiUrl(storeInfoBean.getShareGoodsThumb()), null);

        } else if (shareType == ShopSharePopuWindow.SHARE_FRIEND_CIRCLE_LINK) {
            ImageSaver.getInstance().shareLinkToMoments(activity,
                    StringUtils.toSafeString(storeInfoBean.getStore_name()), StringUtils.toSafeString(storeInfoBean.getStore_info()),
                    StringUtils.toApiUrl(storeInfoBean.getShareBuyUrl()), StringUtils.toApiUrl(storeInfoBean.getShareGoodsThumb()), null);
        } else if (shareType == ShopSharePopuWindow.SAVE_PIC) {

            // Saving a picture captures the view into a new bitmap on every call and does not
            // touch cachedFile, so it always reflects the current view.
            Bitmap bitmap = ImageCompressor.getInstance().captureView(groupImg);
            ImageCompressor.getInstance().saveBitmap(activity, bitmap, new OnFileSavedListener() {
                @Override
                public void onFileSaved(UriFileDownModel uriFileDownModel) {
                    ToastUtils.showToast(activity, ResourceUtils.getString(activity, R.string.save_pic_success));
                }
            });
        } else {
            // Copies only when the share URL is non-empty; otherwise nothing is copied and no
            // toast is shown.
            if (!StringUtils.isEmpty(storeInfoBean.getShareBuyUrl())) {
                DeviceUtils.getInstance().copyToClipboard(activity, storeInfoBean.getShareBuyUrl());
                ToastUtils.showToast(activity, ResourceUtils.getString(activity, R.string.copy_success));
            }
        }
    }

    /**
     * 加载海报链接
     */
    public void loadPoster(final String productId) {
        // Sends the product id and from=wechat as form fields; a reply with a url field is
        // delivered through onShareUrlLoaded, otherwise only the loading indicator is hidden.
        String reqUrl = ApiUrl.buildUrl("combination/poster");
        Map<String, String> reqArgs = new HashMap<>(2);
        reqArgs.put("id", productId);
        reqArgs.put("from", "wechat");

        RequestClient.getInstance().postForm(reqUrl, reqArgs, new SuccessListener() {
            @Override
            public void onRequestSuccess(String reqUrl, int code, Object success) {
                // Replies that arrive after the view detaches, or with no body, are dropped
                // without hiding loading.
                if (isViewAttached() && success != null) {
                    JsonObject jsonObject = (JsonObject) success;
                    if (jsonObject.has("url")) {
                        String url = jsonObject.get("url").getAsString();
                        activity.onShareUrlLoaded(url);
                    } else {
                        // A reply without url gives the user no message, only the loading
                        // indicator disappears.
                        activity.hideLoading();
                    }
                }
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int code, String failure) {
                // The failure path runs without the isViewAttached check used on success.
                activity.hideLoading();
                activity.showFailedToast(failure);
            }
        }, this);

    }


    /**
     * 加载商品码
     */
    public void loadProductByCode(String code) {

        // The code is placed in the path rather than in query arguments, and the reply's code
        // field goes to the same onShareUrlLoaded callback as the poster URL, so the activity
        // handles both results alike.
        String reqUrl = ApiUrl.buildUrl("product/code/" + code);
        RequestClient.getInstance().getWithQuery(reqUrl, null, new SuccessListener() {
            @Override
            public void onRequestSuccess(String reqUrl, int code, Object success) {
                if (isViewAttached() && success != null) {
                    JsonObject jsonObject = (JsonObject) success;
                    if (jsonObject.has("code")) {
                        String qrcode = jsonObject.get("code").getAsString();
                        activity.onShareUrlLoaded(qrcode);
                    } else {
                        activity.hideLoading();
                    }
                }
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int code, String failure) {
                activity.hideLoading();
                activity.showFailedToast(failure);
            }
        }, this);
    }

    private void prepareShareFile(final int shareType, final ViewGroup groupImg) {
        // The first picture share renders groupImg asynchronously and the share fires from the
        // save callback once the file exists; later calls go straight to shareFile.
        if (cachedFile == null) {
            ImageCompressor.getInstance().saveViewToFile(activity, groupImg, new OnFileSavedListener() {
                @Override
                public void onFileSaved(UriFileDownModel uriFileDownModel) {
                    cachedFile = uriFileDownModel.getFile();
                    shareFile(shareType);
                }
            });
        } else {
            shareFile(shareType);
        }
    }

    private void shareFile(int shareType) {
        // Does nothing if no file was produced, or if shareType is neither of the two picture
        // types.
        if (cachedFile != null) {
            if (shareType == ShopSharePopuWindow.SHARE_WECHAT_PIC) {
                ImageSaver.getInstance().shareImageToWechat(activity, cachedFile, null);
            } else if (shareType == ShopSharePopuWindow.SHARE_FRIEND_CIRCLE_PIC) {
                ImageSaver.getInstance().shareImageToMoments(activity, cachedFile, null);
            }
        }
    }

    /**
     * 收藏
     */
    public void setCollected(boolean collected, int id) {
        // An id of 0 is treated as no product and no request is sent.
        if (id == 0) return;
        Map<String, String> reqArgs = new HashMap<>();
        reqArgs.put("id", String.valueOf(id));
        reqArgs.put("product", "product");
        // true selects collect/add and false collect/del; both are sent as a GET with query
        // arguments.
        String reqUrl = collected ? ApiUrl.buildUrl("collect/add") : ApiUrl.buildUrl("collect/del");
        RequestClient.getInstance().getWithQuery(reqUrl, reqArgs, new SuccessListener() {
            @Override
            public void onRequestSuccess(String reqUrl, int code, Object success) {
                // The activity toggles its collected state instead of setting it from the
                // argument, so the UI flips once per successful call; no failure listener is
                // passed, so a failed call shows nothing here.
                activity.toggleCollect();
            }
        }, this);
    }

    //type 1拼团 2秒杀 3砍价
    public void placeOrder(final int type, final ShopPlaceOrderBuyModel buyModel) {
        // The loading indicator shown here is hidden by both the success and the failure callback.
        activity.showLoading();
        Map<String, String> cartReqArgs = new HashMap<>();
        cartReqArgs.put("productId", buyModel.getProductId());
        cartReqArgs.put("cartNum", buyModel.getCartNum());
        cartReqArgs.put("uniqueId", StringUtils.toSafeString(buyModel.getUniqueId()));
        // The new field decides the flow after the reply: "0" means a plain cart add, anything
        // else a direct purchase.
        cartReqArgs.put("new", buyModel.getNews());

        // Types 1, 2 and 3 add combinationId, secKillId and bargainId respectively; for example
        // type 2 sends productId, cartNum, uniqueId, new and secKillId, while any other type sends
        // only the four base fields.
        if (type == 1) {
            cartReqArgs.put("combinationId", buyModel.getCombinationId());
        } else if (type == 2) {
            cartReqArgs.put("secKillId", buyModel.getSecKillId());
        } else if (type == 3) {
            cartReqArgs.put("bargainId", buyModel.getBargainId());
        }

        String cartReqUrl = ApiUrl.buildUrl("cart/add");

        RequestClient.getInstance().postForm(cartReqUrl, cartReqArgs, new SuccessListener() {
            @Override
            public void onRequestSuccess(String successUrl, int successCode, Object success) {
                activity.hideLoading();
                JsonObject jsonObject = (JsonObject) success;
                // cartId is read before branching, so the reply must carry it even for a plain
                // cart add.
                int cartId = jsonObject.get("cartId").getAsInt();
                // With "0" the user stays on this screen, gets a toast and the cart badge is
                // refreshed; any other value opens the order screen with the new cartId as a
                // one-item cart list.
                if (buyModel.getNews().equals("0")) {
                    activity.showSuccessToast(ResourceUtils.getString(activity, R.string.activity_shop_detail_addshoppcar_success));
                    refreshCartCount();
                } else {
                    Intent intent = new Intent(activity, PlaceAnOrderActivity.class);
                    CombinationPlaceParamersModel combinationModel = new CombinationPlaceParamersModel();
                    combinationModel.setCarIds(String.valueOf(cartId));
                    // The order type is chosen by which fragment the activity holds, checked in
                    // the order normal, group buy, seckill; combinationId is copied only for group
                    // buy, and if none is present the intent carries no type extra.
                    if (activity.getShopDetailFragment() != null) {
                        intent.putExtra("type", "normal");
                    } else if (activity.getFightTogetherFragment() != null) {
                        combinationModel.setCombinationId(buyModel.getCombinationId());
                        intent.putExtra("type", "fightTogether");
                    } else if (activity.getSeckillFragment() != null) {
                        intent.putExtra("type", "seckill");
                    }
                    intent.putExtra("combinationModel", combinationModel);
                    activity.startActivity(intent);
                    // This screen is finished after starting the order screen, so going back from
                    // the order does not return here.
                    activity.finish();
                }
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int reqeustFailCode, String reqeustFailMsg) {
                activity.hideLoading();
                activity.showFailedToast(reqeustFailMsg);
            }
        }, this);

    }

    public void refreshCartCount() {

        // numType=true is written into the URL itself and no arguments map is passed; the reply's
        // count field becomes the badge number.
        String cartReqUrl = ApiUrl.buildUrl("cart/count?numType=true");
        RequestClient.getInstance().getWithQuery(cartReqUrl, null, new SuccessListener() {
            @Override
            public void onRequestSuccess(String url, int code, Object success) {
                // The reply is cast and its count read without the attached check used elsewhere,
                // so a reply without count throws here.
                JsonObject o = (JsonObject) success;
                int carCount = o.get("count").getAsInt();
                activity.updateCarCount(carCount);
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int reqeustFailCode, String reqeustFailMsg) {
                activity.showFailedToast(reqeustFailMsg);
            }
        }, this);
    }
}
