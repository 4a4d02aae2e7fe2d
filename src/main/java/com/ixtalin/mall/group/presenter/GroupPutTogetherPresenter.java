/*
 * Drives a group-buy team screen. It fetches the team's details and builds a model for the
 * activity, posts a cart entry carrying the team fields and then opens the order screen with the
 * returned cart id, and shares or saves an image of a view or the store's link. The activity
 * reference comes from persenterStart, and every callback reports back to it. Success callbacks
 * return early once the view has detached. Captured share images are cached in a field so that
 * later picture shares reuse the same file.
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
import com.ixtalin.mall.model.shop.group.GroupOpenJointModel;
import com.ixtalin.mall.ui.activity.shop.PlaceAnOrderActivity;
import com.ixtalin.mall.ui.activity.shop.group.GroupPutTogeTherActivity;
import com.ixtalin.mall.ui.widget.popup.ShopSharePopuWindow;
import com.ixtalin.networklibrary.networkpackge.request.FailureListener;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;
import com.ixtalin.utilslibrary.DeviceUtils;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.utilslibrary.share.ImageSaver;
import com.ixtalin.utilslibrary.gson.MGson;
import com.ixtalin.utilslibrary.image.ImageCompressor;
import com.ixtalin.utilslibrary.listener.OnFileSavedListener;
import com.ixtalin.utilslibrary.model.UriFileDownModel;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Presenter for GroupPutTogeTherActivity. Its only state is the activity reference and the cached
 * share file.
 */
public class GroupPutTogetherPresenter extends BaseMallPresenter {
    private GroupPutTogeTherActivity activity;
    @Override
    public void persenterStart(Object obj) {
        // The cast needs the started object to be a GroupPutTogeTherActivity; any other type
        // throws ClassCastException here.
        setActivity((GroupPutTogeTherActivity) obj);
    }

    @Override
    public void persenterDestory() {

    }

    public void setActivity(GroupPutTogeTherActivity activity) {
        this.activity = activity;
    }

    /**
     * Every field of the chosen spec model is sent as a form value, with numbers turned to text by
     * String.valueOf. A non-null success body carries the new cart id, which is handed to the
     * order screen along with the team ids. A null body leaves the screen as it is.
     */
    public void addToCart(final ChoseGroupSpecesModel model){
        String url = ApiUrl.buildUrl("cart/add");
        Map<String,String> maps = new HashMap<>();
        maps.put("productId",String.valueOf(model.getProductId()));
        maps.put("cartNum",String.valueOf(model.getCartNum()));
        maps.put("uniqueId",StringUtils.toSafeString(model.getUniqueId()));
        maps.put("combinationId",String.valueOf(model.getCombinationId()));
        maps.put("secKillId",String.valueOf(model.getSecKillId()));
        maps.put("bargainId",String.valueOf(model.getBargainId()));
        // The form key is "new", and its value comes from getNews.
        maps.put("new",String.valueOf(model.getNews()));
        maps.put("room_id",String.valueOf(model.getRoom_id()));
        maps.put("teamId",String.valueOf(model.getTeamId()));
        maps.put("followType",String.valueOf(model.getFollowType()));
        maps.put("foundId",String.valueOf(model.getFoundId()));
        RequestClient.getInstance().postForm(url, maps, new SuccessListener() {
            @Override
            public void onRequestSuccess(String info, int status, Object obj) {
                if (!isViewAttached())
                    return;
                if (obj != null){
                    Intent intent = new Intent(GroupPutTogetherPresenter.this.activity, PlaceAnOrderActivity.class);
                    CombinationPlaceParamersModel combinationPlaceParamersModel = new CombinationPlaceParamersModel();
                    // The success body must be a JSON object whose cartId holds a number; it is
                    // passed on as text, so 57 becomes "57".
                    combinationPlaceParamersModel.setCarIds(String.valueOf(((JsonObject) obj).get("cartId").getAsInt()));
                    combinationPlaceParamersModel.setTeamId(String.valueOf(model.getTeamId()));
                    combinationPlaceParamersModel.setFollowType(String.valueOf(model.getFollowType()));
                    combinationPlaceParamersModel.setFoundId(String.valueOf(model.getFoundId()));
                    // The "newJointGroup" type and the combination model together tell
                    // PlaceAnOrderActivity which order flow to use.
                    intent.putExtra("type","newJointGroup");
                    intent.putExtra("combinationModel",combinationPlaceParamersModel);
                    activity.startActivity(intent);
                    activity.hideLoading();
                }
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int status, String info) {
                // Failure hides the spinner and shows the server's message; the screen stays open.
                activity.hideLoading();
                activity.showFailedToast(info);
            }
        }, this);
    }

    /**
     * Each id is sent only when it is non-empty, so the request can look a team up by found_id, by
     * found_code_sub, by both, or with an empty form.
     */
    public void loadFoundDetail(String found_id,String found_code_sub){
        String url = ApiUrl.buildUrl("team/found_detail");
        Map<String,String> maps = new HashMap<>(1);
        if(!StringUtils.isEmpty(found_id)){
            maps.put("found_id",found_id);
        }
        if (!StringUtils.isEmpty(found_code_sub)){
            maps.put("found_code_sub",found_code_sub);
        }
        RequestClient.getInstance().postForm(url, maps, new SuccessListener() {
            @Override
            public void onRequestSuccess(String info, int status, Object obj) {
                if (!isViewAttached())
                    return;
                if (obj != null){
                    Gson gson = new MGson().newGson();
                    // The whole body is parsed first. The productValue map is then rebuilt by
                    // hand, because its JSON shape varies and plain Gson mapping cannot cover both
                    // shapes.
                    GroupOpenJointModel model = gson.fromJson(obj.toString(),GroupOpenJointModel.class);
                    JsonObject jsonObject = (JsonObject) obj;
                    if(jsonObject.has("productValue")){
                        //productValue 可能是数组,也可能是map
                        if(jsonObject.get("productValue") instanceof JsonArray){
                            // In the array case each entry is keyed by its suk in a LinkedHashMap,
                            // which keeps server order. For [red, blue, red], red maps to the
                            // third entry but stays first in order, and blue maps to the second.
                            List<ProductAttrCombinationModel> attrCombinationModelArrayList = gson.fromJson(jsonObject.get("productValue").toString(), new TypeToken<List<ProductAttrCombinationModel>>() {
                            }.getType());
                            Map<String, ProductAttrCombinationModel> combinationModelMap = new LinkedHashMap<>();
                            for (int i = 0; i < attrCombinationModelArrayList.size(); i++) {
                                ProductAttrCombinationModel combinationModel = attrCombinationModelArrayList.get(i);
                                combinationModelMap.put(combinationModel.getSuk(), combinationModel);
                            }
                            model.setCombinationModelMap(combinationModelMap);
                        }else {
                            // Any productValue that is not an array is read as an object whose
                            // keys are already the suk strings.
                            model.setCombinationModelMap(gson.fromJson(jsonObject.get("productValue").getAsJsonObject(), new TypeToken<HashMap<String, ProductAttrCombinationModel>>() {
                            }.getType()));
                        }

                    }
                    // If productValue is absent, the model is shown with whatever Gson produced
                    // for it.
                    activity.showGroupInfo(model);
                }
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int status, String info) {
                // Failure closes the screen, since there is no team to show.
                activity.showFailedToast(info);
                activity.hideLoading();
                activity.finish();
            }
        }, null);
    }

    /**
     * Sends the store out in the way the share type selects. Picture types go through the cached
     * file. Link types use the store's name, info, buy URL and thumbnail. SAVE_PIC saves a fresh
     * capture of the view. Any other type copies the buy URL to the clipboard, and does nothing if
     * that URL is empty.
     */
    public void shareStore(int type, ViewGroup viewGroup, StoreInfoBean mStoreInfo) {
        if (type == ShopSharePopuWindow.SHARE_WECHAT_PIC || type == ShopSharePopuWindow.SHARE_FRIEND_CIRCLE_PIC) {
            prepareFileThenShare(type, viewGroup);
        } else if (type == ShopSharePopuWindow.SHARE_WECHAT_LINK) {
            ImageSaver.getInstance().shareLinkToWechat(activity, StringUtils.toSafeString(mStoreInfo.getStore_name()), StringUtils.toSafeString(mStoreInfo.getStore_info()), StringUtils.toApiUrl(mStoreInfo.getShareBuyUrl()), StringUtils.toApiUrl(mStoreInfo.getShareGoodsThumb()), null);
        } else if (type == ShopSharePopuWindow.SHARE_FRIEND_CIRCLE_LINK) {
            ImageSaver.getInstance().shareLinkToMoments(activity, StringUtils.toSafeString(mStoreInfo.getStore_name()), StringUtils.toSafeString(mStoreInfo.getStore_info()), StringUtils.toApiUrl(mStoreInfo.getShareBuyUrl()), StringUtils.toApiUrl(mStoreInfo.getShareGoodsThumb()), null);
        } else if (type == ShopSharePopuWindow.SAVE_PIC) {
            // Unlike picture sharing, saving captures the view anew on each call.
            Bitmap bitmap = ImageCompressor.getInstance().captureView(viewGroup);
            ImageCompressor.getInstance().saveBitmap(activity, bitmap, new OnFileSavedListener() {
                @Override
                public void onFileSaved(UriFileDownModel pathModel) {
                    ToastUtils.showToast(activity, ResourceUtils.getString(activity, R.string.save_pic_success));
                }
            });
        } else if (!StringUtils.isEmpty(mStoreInfo.getShareBuyUrl())) {
            DeviceUtils.getInstance().copyToClipboard(activity, mStoreInfo.getShareBuyUrl());
            ToastUtils.showToast(activity, ResourceUtils.getString(activity, R.string.copy_success));
        }
    }

    /**
     * Stays null until the first saveViewToFile callback fills it. It is not reset anywhere here,
     * so later picture shares send that first image even if the view has changed.
     */
    private File cachedFile = null;

    // 分享图片只生成一次, 之后复用缓存文件
    private void prepareFileThenShare(final int type, ViewGroup viewGroup) {
        // If a second picture share starts before the first save returns, both save a file, and
        // the last callback's file is the one kept.
        if (cachedFile == null) {
            ImageCompressor.getInstance().saveViewToFile(activity, viewGroup, new OnFileSavedListener() {
                @Override
                public void onFileSaved(UriFileDownModel pathModel) {
                    cachedFile = pathModel.getFile();
                    shareCachedFile(type);
                }
            });
        } else {
            shareCachedFile(type);
        }
    }

    /**
     * Does nothing when no file is cached or when the type is not one of the two picture types.
     */
    private void shareCachedFile(int type) {
        if (cachedFile != null) {
            if (type == ShopSharePopuWindow.SHARE_WECHAT_PIC) {
                ImageSaver.getInstance().shareImageToWechat(activity, cachedFile, null);
            } else if (type == ShopSharePopuWindow.SHARE_FRIEND_CIRCLE_PIC) {
                ImageSaver.getInstance().shareImageToMoments(activity, cachedFile, null);
            }
        }
    }
}
