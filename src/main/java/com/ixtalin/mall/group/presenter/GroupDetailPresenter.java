/*
 * Drives the group-buy product detail screen: it loads the team detail, adds a chosen spec to the
 * cart and then opens either the group page or the order page, toggles whether a product is
 * collected, and shares or saves an image of the page. Every request goes through RequestClient
 * with this presenter as the last argument, and results are pushed back to the GroupDetailActivity
 * held in activity. That means persenterStart or setActivity must run before any request or share.
 * Picture sharing writes the view to a file once, keeps it in cachedFile, and later picture shares
 * reuse that file through ensureFileThenShare and shareByType.
 */
package com.ixtalin.mall.group.presenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.commonlibrary.util.ToastUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseMallPresenter;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.model.pay.CombinationPlaceParamersModel;
import com.ixtalin.mall.model.shop.ProductAttrCombinationModel;
import com.ixtalin.mall.model.shop.StoreInfoBean;
import com.ixtalin.mall.model.shop.group.ChoseGroupSpecesModel;
import com.ixtalin.mall.model.shop.group.GroupShopDetail;
import com.ixtalin.mall.ui.activity.shop.PlaceAnOrderActivity;
import com.ixtalin.mall.ui.activity.shop.group.GroupDetailActivity;
import com.ixtalin.mall.ui.activity.shop.group.GroupPutTogeTherActivity;
import com.ixtalin.mall.ui.widget.popup.ShopSharePopuWindow;
import com.ixtalin.networklibrary.networkpackge.request.FailureListener;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;
import com.ixtalin.utilslibrary.DeviceUtils;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.utilslibrary.listener.OnFileSavedListener;
import com.ixtalin.utilslibrary.gson.MGson;
import com.ixtalin.utilslibrary.image.ImageCompressor;
import com.ixtalin.utilslibrary.model.UriFileDownModel;
import com.ixtalin.utilslibrary.share.ImageSaver;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 拼团商品详情
 */

public class GroupDetailPresenter extends BaseMallPresenter {
    /**
     * Screen that receives results, shows toasts and starts the next activities. Every callback
     * and every share branch uses it, so it must be set before a request's callback fires.
     */
    private GroupDetailActivity activity;


    /**
     * File holding the captured view image. The first picture share fills it and later ones reuse
     * it. Nothing in this class resets it, so every later picture share sends that same file.
     */
    private File cachedFile = null;

    @Override
    public void persenterStart(Object o) {
        // The cast assumes the start argument is the detail activity; any other type throws
        // ClassCastException here.
        setActivity((GroupDetailActivity) o);
    }

    @Override
    public void persenterDestory() {

    }

    public void setActivity(GroupDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * action = 0 跳转拼团页面, =1 跳转下单页面;
     * mode = 0 参团, =1 开团
     **/
    public void addToCart(final ChoseGroupSpecesModel choseGroupSpecesModel, final int action, final int mode) {
        // Each spec field is turned into a string form value, and the same request serves both
        // joining and opening a group. Only the extra team fields depend on mode.
        String url = ApiUrl.buildUrl("cart/add");
        Map<String, String> params = new HashMap<>();
        params.put("productId", String.valueOf(choseGroupSpecesModel.getProductId()));
        params.put("cartNum", String.valueOf(choseGroupSpecesModel.getCartNum()));
        params.put("uniqueId", StringUtils.toSafeString(choseGroupSpecesModel.getUniqueId()));
        params.put("combinationId", String.valueOf(choseGroupSpecesModel.getCombinationId()));
        params.put("secKillId", String.valueOf(choseGroupSpecesModel.getSecKillId()));
        params.put("bargainId", String.valueOf(choseGroupSpecesModel.getBargainId()));
        params.put("new", String.valueOf(choseGroupSpecesModel.getNews()));
        params.put("room_id", String.valueOf(choseGroupSpecesModel.getRoom_id()));
        params.put("teamId", String.valueOf(choseGroupSpecesModel.getTeamId()));
        // Mode picks the extra fields. For example, mode 1 adds joinPeople only, mode 0 adds
        // followType and foundId, and any other mode adds neither.
        if (mode == 1) {
            params.put("joinPeople", String.valueOf(choseGroupSpecesModel.getJoinPeople()));
        } else if (mode == 0) {
            params.put("followType", String.valueOf(choseGroupSpecesModel.getFollowType()));
            params.put("foundId", String.valueOf(choseGroupSpecesModel.getFoundId()));
        }
        // The success payload is cast to JsonObject below, so it is read as a JSON object with
        // FoundId or cartId fields.
        RequestClient.getInstance().postForm(url, params, new SuccessListener() {
            @Override
            public void onRequestSuccess(String url, int tag, Object obj) {
                // Stops before touching the activity when the view is no longer attached or there
                // is no payload.
                if (!isViewAttached() || obj == null) return;
                if (action == 0) {
                    // The group page is keyed by the found id the server returns, passed as a
                    // string extra. For example, FoundId 57 becomes the found_id extra "57".
                    int mFoundId = ((JsonObject) obj).get("FoundId").getAsInt();
                    //跳转到拼团页面
                    Intent intent = new Intent(activity, GroupPutTogeTherActivity.class);
                    intent.putExtra("found_id", String.valueOf(mFoundId));
                    activity.startActivity(intent);
                } else if (action == 1) {
                    // The order page gets a CombinationPlaceParamersModel carrying the new cart id
                    // and the team id. For a join (mode 0) it also carries followType and foundId,
                    // and the type extra is newJointGroup. For an open (mode 1) the type is
                    // newOpenGroup.
                    Intent intent = new Intent(activity, PlaceAnOrderActivity.class);
                    CombinationPlaceParamersModel combinationModel = new CombinationPlaceParamersModel();
                    combinationModel.setCarIds(String.valueOf(((JsonObject) obj).get("cartId").getAsInt()));
                    combinationModel.setTeamId(String.valueOf(choseGroupSpecesModel.getTeamId()));
                    if (mode == 0) {
                        combinationModel.setFollowType(String.valueOf(choseGroupSpecesModel.getFollowType()));
                        combinationModel.setFoundId(String.valueOf(choseGroupSpecesModel.getFoundId()));
                        intent.putExtra("type", "newJointGroup");
                    } else if (mode == 1) {
                        intent.putExtra("type", "newOpenGroup");
                    }
                    intent.putExtra("combinationModel", combinationModel);
                    activity.startActivity(intent);
                }
                // Runs after either navigation, and also when action is neither 0 nor 1, in which
                // case nothing is opened.
                activity.hideLoading();
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int tag, String message) {
                // On failure the loading state is cleared first, then the server message is shown.
                activity.hideLoading();
                activity.showFailedToast(message);
            }
        }, this);
    }

    /**
     * 商品收藏
     */
    public void collectProduct(final boolean addOrdel, int productId) {
        // A product id of 0 is treated as no product, so no request is sent.
        if (productId == 0) return;
        Map<String, String> paramContent = new HashMap<>();
        paramContent.put("id", String.valueOf(productId));
        paramContent.put("product", "product"); //参数固定
        final String url;
        // addOrdel picks the endpoint: true adds to the collection and false removes from it. Both
        // send the same id and fixed product query.
        if (addOrdel) {
            url = ApiUrl.buildUrl("collect/add");
        } else {
            url = ApiUrl.buildUrl("collect/del");
        }
        RequestClient.getInstance().getWithQuery(url, paramContent, new SuccessListener() {
            @Override
            public void onRequestSuccess(String url, int tag, Object obj) {
                // The cached collect flag is flipped instead of being read from the response, and
                // the icon is then redrawn. When the activity has no store info, nothing changes
                // on screen.
                if (activity.getStoreInfo() != null) {
                    if (activity.getStoreInfo().isUserCollect()) {
                        activity.getStoreInfo().setUserCollect(false);
                    } else {
                        activity.getStoreInfo().setUserCollect(true);
                    }
                    activity.refreshCollectIcon();
                }

            }
        }, this);
    }


    /**
     * 加载产品详情
     */
    public void loadTeamDetail(int teamId) {
        // The team id goes into the path, so teamId 42 requests team/detail/42 with no query
        // parameters.
        String url = ApiUrl.buildUrl(String.format("team/detail/%s", teamId));
        RequestClient.getInstance().getWithQuery(url, null, new SuccessListener() {
            @Override
            public void onRequestSuccess(String url, int tag, Object obj) {
                if (!isViewAttached() || obj == null) return;
                // One MGson-built Gson parses both the detail and its spec combinations, so both
                // use the same settings.
                final Gson gson = new MGson().newGson();
                GroupShopDetail groupShopDetail = gson.fromJson(obj.toString(), GroupShopDetail.class);
                JsonObject json = (JsonObject) obj;
                // productValue can arrive as either a JSON array or a JSON object, and either way
                // it becomes a map from spec key to combination. When the field is absent, no map
                // is set here.
                if (json.has("productValue")) {
                    if (json.get("productValue") instanceof JsonArray) {
                        // For an array, each item is keyed by its getSuk() value in a
                        // LinkedHashMap, which keeps the server order. If two items share a key,
                        // the later one replaces the earlier.
                        Map<String, ProductAttrCombinationModel> map = new LinkedHashMap<>();
                        List<ProductAttrCombinationModel> list = gson.fromJson(json.get("productValue").toString(), new TypeToken<List<ProductAttrCombinationModel>>() {
                        }.getType());
                        for (ProductAttrCombinationModel item : list) {
                            map.put(item.getSuk(), item);
                        }
                        groupShopDetail.setCombinationModelMap(map);
                    } else {
                        // For an object, its own keys become the map keys directly, in a HashMap
                        // that keeps no order.
                        Map<String, ProductAttrCombinationModel> map = gson.fromJson(json.get("productValue").getAsJsonObject(), new TypeToken<HashMap<String, ProductAttrCombinationModel>>() {
                        }.getType());
                        groupShopDetail.setCombinationModelMap(map);
                    }

                }
                activity.showDetail(groupShopDetail);
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int tag, String message) {
                activity.hideLoading();
                activity.showFailedToast(message);
            }
        }, this);
    }

    /**
     * 分享
     */
    public void share(int shareType, final ViewGroup viewGroup, StoreInfoBean storeInfo) {

        // Both picture share types go through the cached file. The two link types build the share
        // from storeInfo's name, info, buy URL and thumbnail, and any type not listed falls
        // through to copying the buy URL.
        if (shareType == ShopSharePopuWindow.SHARE_WECHAT_PIC || shareType == ShopSharePopuWindow.SHARE_FRIEND_CIRCLE_PIC) {
            ensureFileThenShare(shareType, viewGroup);
        } else if (shareType == ShopSharePopuWindow.SHARE_WECHAT_LINK) {
            ImageSaver.
                    getInstance().
                    shareLinkToWechat(activity,
                            StringUtils.toSafeString(storeInfo.getStore_name()),
                            StringUtils.toSafeString(storeInfo.getStore_info()),
                            StringUtils.toApiUrl(storeInfo.getShareBuyUrl()),
                            StringUtils.toApiUrl(storeInfo.getShareGoodsThumb()), null);
        } else if (shareType == ShopSharePopuWindow.SHARE_FRIEND_CIRCLE_LINK) {
            ImageSaver.
                    getInstance().
                    shareLinkToMoments(activity,
                            StringUtils.toSafeString(storeInfo.getStore_name()),
                            StringUtils.toSafeString(storeInfo.getStore_info()),
                            StringUtils.toApiUrl(storeInfo.getShareBuyUrl()),
                            StringUtils.toApiUrl(storeInfo.getShareGoodsThumb()), null);
        } else if (shareType == ShopSharePopuWindow.SAVE_PIC) {
            //保存至本地
            Bitmap bitmap = ImageCompressor.getInstance().captureView(viewGroup);
            // The captured bitmap is saved, and the success toast appears only from the save
            // callback, after the write finishes.
            ImageCompressor.
                    getInstance().
                    saveBitmap(activity, bitmap, new OnFileSavedListener() {
                        @Override
                        public void onFileSaved(UriFileDownModel data) {
                            ToastUtils.showToast(activity, ResourceUtils.getString(activity, R.string.save_pic_success));
                        }
                    });
        } else {
            // Any other share type copies the buy URL to the clipboard, but only when it is
            // non-empty; otherwise nothing happens.
            if (!StringUtils.isEmpty(storeInfo.getShareBuyUrl())) {
                DeviceUtils.getInstance().copyToClipboard(activity, storeInfo.getShareBuyUrl());
                ToastUtils.showToast(activity, ResourceUtils.getString(activity, R.string.copy_success));
            }
        }
    }

    /**
     * 首次分享图片时先把视图保存为文件, 之后复用该文件
     */
    private void ensureFileThenShare(final int shareType, final ViewGroup viewGroup) {
        // The first call saves the view to a file and shares from the save callback, so sharing
        // waits for the write. Later calls share the cached file at once and ignore the viewGroup
        // passed in.
        if (cachedFile == null) {
            ImageCompressor.getInstance().saveViewToFile(activity, viewGroup, new OnFileSavedListener() {
                @Override
                public void onFileSaved(UriFileDownModel data) {
                    // The file is stored before sharing because shareByType reads it from the
                    // field.
                    cachedFile = data.getFile();
                    shareByType(shareType);
                }
            });
        } else {
            shareByType(shareType);
        }

    }

    private void shareByType(int shareType) {
        // With no file yet there is nothing to send, so the call does nothing.
        if (cachedFile == null) {
            return;
        }
        // Only the two picture types are handled here; any other type is ignored.
        if (shareType == ShopSharePopuWindow.SHARE_WECHAT_PIC) {
            ImageSaver.getInstance().shareImageToWechat(activity, cachedFile, null);
        } else if (shareType == ShopSharePopuWindow.SHARE_FRIEND_CIRCLE_PIC) {
            ImageSaver.getInstance().shareImageToMoments(activity, cachedFile, null);
        }
    }
}
