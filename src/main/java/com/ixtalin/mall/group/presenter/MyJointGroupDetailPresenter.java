/*
 * Backs a group-buy order detail screen. It loads the order, confirms receipt, deletes, cancels,
 * lists pay types and pays, and it shares or saves the store the same way the team screen does.
 * Network success paths for the order calls check that the view is attached and that the body is
 * non-null before touching the activity. Take, delete, cancel and a finished payment all end the
 * screen with finishWithResult. The share image is cached in a field after the first capture.
 */
package com.ixtalin.mall.group.presenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.commonlibrary.util.ToastUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseMallPresenter;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.model.order.OrderDetailModel;
import com.ixtalin.mall.model.pay.PayTypeModel;
import com.ixtalin.mall.model.shop.StoreInfoBean;
import com.ixtalin.mall.ui.activity.shop.group.MyJointGroupDetailActivity;
import com.ixtalin.mall.ui.widget.popup.ShopSharePopuWindow;
import com.ixtalin.mall.utils.PayHelper;
import com.ixtalin.modellibrary.inter.OnPayRequestResultListener;
import com.ixtalin.modellibrary.model.pay.ToPayModel;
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
import java.util.List;
import java.util.Map;

/**
 * Presenter for MyJointGroupDetailActivity; its state is the activity reference and the cached
 * share file.
 */
public class MyJointGroupDetailPresenter extends BaseMallPresenter {
    private MyJointGroupDetailActivity activity;

    @Override
    public void persenterStart(Object obj) {
        // The started object must be a MyJointGroupDetailActivity, or the cast throws
        // ClassCastException.
        setActivity((MyJointGroupDetailActivity) obj);
    }

    @Override
    public void persenterDestory() {

    }

    public void setActivity(MyJointGroupDetailActivity activity) {
        this.activity = activity;
    }

    public void loadOrderDetail(String orderId) {
        // The order id goes into the URL path as-is, and the request carries no query values.
        String url = ApiUrl.buildUrl("order/detail/" + orderId);
        RequestClient.getInstance().getWithQuery(url, null, new SuccessListener() {
            @Override
            public void onRequestSuccess(String info, int status, Object obj) {
                if (!isViewAttached())
                    return;
                if (obj != null) {
                    Gson gson = new MGson().newGson();
                    OrderDetailModel orderDetailModel = gson.fromJson(obj.toString(), OrderDetailModel.class);
                    activity.bindOrderDetail(orderDetailModel);
                }
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int status, String info) {
                activity.showFailedToast(info);
                activity.hideLoading();
                // Failure closes the screen, because there is no order to show.
                activity.finish();
            }
        }, this);
    }

    public void takeOrder(String uni) {
        String url = ApiUrl.buildUrl("order/take");
        Map<String, String> maps = new HashMap<>(1);
        // Unlike deleteOrder, the uni value is put into the form without going through
        // toSafeString.
        maps.put("uni", uni);
        RequestClient.getInstance().postForm(url, maps, new SuccessListener() {
            @Override
            public void onRequestSuccess(String info, int status, Object obj) {
                if (!isViewAttached())
                    return;
                if (obj != null) {
                    activity.hideLoading();
                    activity.showSuccessToast(info);
                    // Success shows the server's message and then closes the screen with a result.
                    activity.finishWithResult();
                }
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int status, String info) {
                activity.showFailedToast(info);
                activity.hideLoading();
            }
        }, this);
    }

    public void deleteOrder(String uni) {
        String url = ApiUrl.buildUrl("order/del");
        Map<String, String> maps = new HashMap<>(1);
        // toSafeString is applied before the uni value is placed in the form.
        maps.put("uni", StringUtils.toSafeString(uni));
        RequestClient.getInstance().postForm(url, maps, new SuccessListener() {
            @Override
            public void onRequestSuccess(String info, int status, Object obj) {
                if (!isViewAttached())
                    return;
                if (obj != null) {
                    activity.showSuccessToast(info);
                    activity.hideLoading();
                    activity.finishWithResult();
                }
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int status, String info) {
                activity.showFailedToast(info);
                activity.hideLoading();
            }
        }, this);
    }

    /**
     * Same dispatch as the team screen. Picture types use the cached file, link types send store
     * fields, SAVE_PIC saves a fresh capture, and any other type copies a non-empty buy URL.
     */
    public void shareStore(int type, ViewGroup viewGroup, StoreInfoBean mStoreInfo) {
        if (type == ShopSharePopuWindow.SHARE_WECHAT_PIC || type == ShopSharePopuWindow.SHARE_FRIEND_CIRCLE_PIC) {
            prepareFileThenShare(type, viewGroup);
        } else if (type == ShopSharePopuWindow.SHARE_WECHAT_LINK) {
            ImageSaver.getInstance().shareLinkToWechat(activity, StringUtils.toSafeString(mStoreInfo.getStore_name()), StringUtils.toSafeString(mStoreInfo.getStore_info()), StringUtils.toApiUrl(mStoreInfo.getShareBuyUrl()), StringUtils.toApiUrl(mStoreInfo.getShareGoodsThumb()), null);
        } else if (type == ShopSharePopuWindow.SHARE_FRIEND_CIRCLE_LINK) {
            ImageSaver.getInstance().shareLinkToMoments(activity, StringUtils.toSafeString(mStoreInfo.getStore_name()), StringUtils.toSafeString(mStoreInfo.getStore_info()), StringUtils.toApiUrl(mStoreInfo.getShareBuyUrl()), StringUtils.toApiUrl(mStoreInfo.getShareGoodsThumb()), null);
        } else if (type == ShopSharePopuWindow.SAVE_PIC) {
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
     * Filled by the first saveViewToFile callback and never cleared here, so every later picture
     * share reuses that image.
     */
    private File cachedFile = null;

    // 分享图片只生成一次, 之后复用缓存文件
    private void prepareFileThenShare(final int type, ViewGroup viewGroup) {
        // Shares that start before the first save returns each save their own file; the last
        // callback's file is the one that stays cached.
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
     * Does nothing without a cached file or for a non-picture type.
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

    /**
     * The order info id is sent in the cart-id slot together with the fixed activity value "4". A
     * successful result is taken as a raw list and shown in the pay popup. Failure is ignored, so
     * no popup appears.
     */
    public void loadPayTypes(String orderInfoId) {
        PayTypeModel payTypeModel = new PayTypeModel();
        payTypeModel.setActivity("4");
        payTypeModel.setCarId(orderInfoId);
        readPayType(payTypeModel, new SuccessListener() {
            @Override
            public void onRequestSuccess(String info, int status, Object obj) {
                List payTypeBeans = (List) obj;
                activity.showPayPopup(payTypeBeans);
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int status, String info) {

            }
        });
    }

    /**
     * When the pay result type is "UNIFIED_PAY", the pay-state screen opens with the returned
     * JSON. Any other result type is treated as already paid and shows a success toast. In both
     * cases this screen then closes with a result.
     */
    public void payOrder(final String toPayId, final String payType) {
        ToPayModel model = new ToPayModel();
        model.setOrderId(toPayId);
        model.setPaytype(payType);
        readOrderPay(model, new OnPayRequestResultListener() {
            @Override
            public void onPayRequestResult(String resultType, JsonObject jsonObject) {
                if (resultType.equals("UNIFIED_PAY")) {
                    Intent intent = PayHelper.getInstance().buildPayStateIntent(activity, "1", resultType, payType, jsonObject);
                    activity.startActivity(intent);
                } else {
                    activity.showSuccessToast(ResourceUtils.getString(activity, R.string.pay_success_order_payment_succeeded));
                }
                activity.finishWithResult();
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int status, String info) {
                activity.showFailedToast(info);
                activity.hideLoading();
            }
        });
    }

    /**
     * On success the loading state is hidden and the screen closes with a result, with no toast,
     * unlike take and delete. On failure the screen stays open.
     */
    public void cancelOrder(String cancelId) {
        String url = ApiUrl.buildUrl("order/cancel");
        Map<String, String> maps = new HashMap<>(1);
        maps.put("id", cancelId);
        RequestClient.getInstance().postForm(url, maps, new SuccessListener() {
            @Override
            public void onRequestSuccess(String info, int status, Object obj) {
                if (!isViewAttached())
                    return;
                if (obj != null) {
                    activity.hideLoading();
                    activity.finishWithResult();
                }
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int status, String info) {
                activity.showFailedToast(info);
                activity.hideLoading();
            }
        }, this);
    }
}
