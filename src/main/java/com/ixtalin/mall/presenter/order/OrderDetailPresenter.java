/*
 * Backs the order detail screen: it loads the detail, deletes the order, reorders, confirms
 * receipt, starts payment, loads payment types and dials the contact number. It also holds two UI
 * objects that it creates when needed: a two-button dialog shown when the call permission is
 * denied, and the gift popup shown after receipt is confirmed. persenterDestory dismisses
 * whichever of them is showing. The presenter listens to both: a non-zero dialog button retries
 * the call, and confirming the popup finishes the activity. Payment and payment types go through
 * the inherited readOrderPay and readPayType helpers.
 */
package com.ixtalin.mall.presenter.order;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseMallPresenter;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.model.order.OrderDetailModel;
import com.ixtalin.mall.model.pay.CombinationPlaceParamersModel;
import com.ixtalin.mall.model.pay.PayTypeModel;
import com.ixtalin.mall.ui.activity.order.OrderDetailActivity;
import com.ixtalin.mall.ui.activity.shop.PlaceAnOrderActivity;
import com.ixtalin.mall.ui.widget.popup.SpecialPackagePopup;
import com.ixtalin.mall.utils.PayHelper;
import com.ixtalin.modellibrary.inter.OnPayRequestResultListener;
import com.ixtalin.modellibrary.model.pay.ToPayModel;
import com.ixtalin.networklibrary.networkpackge.request.FailureListener;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;
import com.ixtalin.utilslibrary.AppLaunchHelper;
import com.ixtalin.utilslibrary.PermissionHelper;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.utilslibrary.gson.MGson;
import com.ixtalin.widgetlibrary.dialog.CommonTwoButtonDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Describe:
 */

public class OrderDetailPresenter extends BaseMallPresenter implements SpecialPackagePopup.SpecialPackageListener, CommonTwoButtonDialog.OnCommonButtonClickListener {

    /**
     * The detail activity that receives every result and serves as context for intents, dialogs
     * and permission requests.
     */
    private OrderDetailActivity view;
    /**
     * Created on the first permission denial and reused by later denials, so its listener is
     * registered only once.
     */
    private CommonTwoButtonDialog dialog = null;
    /**
     * Replaced by a new popup on each successful receipt confirmation.
     */
    private SpecialPackagePopup specialPackageWindow;

    @Override
    public void persenterDestory() {
        if (dialog != null && dialog.isShowing()){
            dialog.dismiss();
            dialog = null;
        }
        // The popup is closed through its underlying PopupWindow, and the reference is dropped
        // whether or not it was showing.
        if (specialPackageWindow != null && specialPackageWindow.getPopupWindow().isShowing()){
            specialPackageWindow.getPopupWindow().dismiss();
        }
        specialPackageWindow = null;
    }

    @Override
    public void persenterStart(Object objects) {
        setView((OrderDetailActivity) objects);
    }

    public void setView(OrderDetailActivity view){
        this.view = view;
    }

    /**
     * 删除订单
     * @param uni 订单唯一ID
     */
    public void deleteOrder(String uni) {
        String url = ApiUrl.buildUrl("order/del");
        Map<String, String> params = new HashMap<>(1);
        params.put("uni", StringUtils.toSafeString(uni));
        RequestClient.getInstance().postForm(url, params, new SuccessListener() {
            @Override
            public void onRequestSuccess(String requestTag, int whatCode, Object object) {
                if (isViewAttached()) {
                    if (object != null) {
                        // As in the refund flow, the callback's requestTag string is used as the
                        // toast text.
                        view.showSuccessToast(requestTag);
                        view.hideLoading();
                        // Closes the detail screen, since the deleted order can no longer be
                        // shown.
                        view.finish();
                    }
                }
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int requestTag, String tip) {
                view.showFailedToast(tip);
                view.hideLoading();
            }
        }, this);
    }

    /**
     * 再来一单
     * @param uni
     */
    public void reorder(String uni) {
        String url = ApiUrl.buildUrl("order/again");
        Map<String, String> params = new HashMap<>(1);
        params.put("uni", StringUtils.toSafeString(uni));
        RequestClient.getInstance().postForm(url, params, new SuccessListener() {
            @Override
            public void onRequestSuccess(String requestTag, int whatCode, Object object) {
                if (isViewAttached()) {
                    if (object != null) {
                        view.hideLoading();
                        // The response's "cateId" string is stored as the cart ids for the new
                        // order screen.
                        String carId = ((JsonObject) object).get("cateId").getAsString();
                        Intent intent = new Intent(view, PlaceAnOrderActivity.class);
                        CombinationPlaceParamersModel model = new CombinationPlaceParamersModel();
                        model.setCarIds(carId);
                        // The model travels as an intent extra, so CombinationPlaceParamersModel
                        // must be Serializable or Parcelable for this putExtra call to compile;
                        // "type" tells the order screen that this is a normal order.
                        intent.putExtra("combinationModel", model);
                        intent.putExtra("type", "normal");
                        view.startActivity(intent);
                    }
                }
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int requestTag, String tip) {
                view.showFailedToast(tip);
                view.hideLoading();
            }
        }, this);
    }

    /**
     * 确认收货，成功后弹出礼包弹窗
     */
    public void receiveOrder(String uni) {
        String url = ApiUrl.buildUrl("order/take");
        Map<String, String> params = new HashMap<>(1);
        params.put("uni", uni);
        RequestClient.getInstance().postForm(url, params, new SuccessListener() {
            @Override
            public void onRequestSuccess(String requestTag, int whatCode, Object object) {
                if (isViewAttached()) {
                    if (object != null) {
                        view.hideLoading();
                        JsonObject jsonObject = (JsonObject) object;
                        // Both rewards are read as strings and passed to the popup for display.
                        String coupon = jsonObject.get("gain_coupon").getAsString();
                        String integral = jsonObject.get("gain_integral").getAsString();
                        specialPackageWindow = new SpecialPackagePopup(view, coupon, integral);
                        // Registering the presenter means onConfirm runs when the user
                        // acknowledges the popup.
                        specialPackageWindow.setOnSpecialPackageIKowListener(OrderDetailPresenter.this);
                        specialPackageWindow.showPowuWindow();
                    }
                }
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int requestTag, String tip) {
                view.showFailedToast(tip);
                view.hideLoading();
            }
        }, this);
    }

    /**
     * 支付
     * @param orderId 订单编号
     * @param payType 支付方式
     */
    public void payOrder(String orderId, final String payType) {
        ToPayModel payModel = new ToPayModel();
        payModel.setOrderId(orderId);
        payModel.setPaytype(payType);
        // readOrderPay sends the payment request; its listener receives a tag that chooses how the
        // result is shown.
        readOrderPay(payModel, new OnPayRequestResultListener() {
            @Override
            public void onPayRequestResult(String requestTag, JsonObject object) {
                // For the "UNIFIED_PAY" tag, the response is turned into a payment status intent
                // together with the chosen payType.
                if (requestTag.equals("UNIFIED_PAY")){
                    Intent intent = PayHelper.getInstance().buildPayStateIntent(view, "1", requestTag, payType, object);
                    view.startActivity(intent);
                }else {
                    // Any other tag is treated as a finished payment: a toast is shown and the
                    // detail screen closes.
                    view.showSuccessToast(ResourceUtils.getString(view, R.string.pay_success_order_payment_succeeded));
                    view.finish();
                }
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int requestTag, String tip) {
                view.showFailedToast(tip);
                view.hideLoading();
            }
        });
    }

    /**
     * 加载支付方式
     *
     * @param activity
     * @param carIds
     */
    public void loadPayTypes(String activity, List<Integer> carIds) {
        PayTypeModel model = new PayTypeModel();
        model.setActivity(activity);

        // Joins the ids with commas and drops the trailing comma. Example: [3, 7] builds "3,7,"
        // and substring gives "3,7". With null or empty ids, no id is set on the model.
        String cateIdstr = "";
        if (carIds!=null && carIds.size()>0){
            for (Integer carId : carIds) {
                cateIdstr += carId +",";
            }
            model.setCarId(cateIdstr.substring(0,cateIdstr.length() -1));
        }
        readPayType(model, new SuccessListener() {
            @Override
            public void onRequestSuccess(String requestTag, int whatCode, Object object) {
                // readPayType's result is cast to a raw List and passed unchanged to the payment
                // popup.
                List payTypeModelList = (List) object;
                view.showPayPopup(payTypeModelList);
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int requestTag, String tip) {
                view.showFailedToast(tip);
            }
        });
    }

    /**
     * 拨打电话
     */
    public void callPhone(final String phone) {
        // Asks for CALL_PHONE at runtime before dialing.
        PermissionHelper permissionHelper = new PermissionHelper(view);
        List<String> perms = new ArrayList<>();
        perms.add("android.permission.CALL_PHONE");
        permissionHelper.requestPermissions(view, perms, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                // A permission dialog left from an earlier denial is closed before the call
                // starts.
                if (dialog != null && dialog.isShowing()){
                    dialog.dismiss();
                }
                AppLaunchHelper.getInstance().callPhone(view, phone);
            }

            @Override
            public void onDenied(int requestTag, com.tbruyelle.rxpermissions2.Permission permission) {
                // The dialog is built only once, with the presenter as its button listener.
                if (dialog == null){
                    dialog = new CommonTwoButtonDialog(view);
                    dialog.setOnCommonButtonClickListener(OrderDetailPresenter.this);
                }
                // Texts and colors are set again on every denial before the dialog is shown.
                dialog.setBtLeftTextColor(ResourceUtils.getColor(view, R.color.gray_999999));
                dialog.setBtLeftText(ResourceUtils.getString(view, R.string.cancel));
                dialog.setBtRightText(ResourceUtils.getString(view, R.string.agreed));
                dialog.setTvTitleText(ResourceUtils.getString(view, R.string.notice));
                dialog.setTvContentText(ResourceUtils.getString(view, R.string.need_this_permission_to_make_a_call));
                // Showing only when hidden keeps repeated denials from calling show on a dialog
                // that is already visible.
                if (!dialog.isShowing()){
                    dialog.show();
                }
            }
        });
    }

    @Override
    public void onCommonButtonStatus(int whichButton, String tag) {
        // Button code 0 does nothing; any other code re-runs callPhone with the number shown in
        // the address phone view, which requests the permission again.
        if (whichButton != 0) {
            // An empty phone field skips the retry.
            if (!StringUtils.isEmpty(view.getTvAddressPhone().getText().toString())) {
                callPhone(view.getTvAddressPhone().getText().toString());
            }
        }
    }

    /**
     * 加载订单详情
     */
    public void loadOrderDetail(String orderID) {
        String apiUrl = ApiUrl.buildUrl("order/detail/" + orderID);
        RequestClient.getInstance().getWithQuery(apiUrl, null, new SuccessListener() {
            @Override
            public void onRequestSuccess(String requestTag, int whatCode, Object object) {
                if (isViewAttached()) {
                    if (object != null) {
                        // Parsed with the MGson-built Gson, the same way the refund screen parses
                        // order detail.
                        OrderDetailModel model = new MGson().newGson().fromJson(object.toString(), OrderDetailModel.class);
                        view.showOrderDetail(model);
                    }
                }
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int requestTag, String tip) {
                // On failure loading is hidden; the success path leaves loading to the view.
                view.hideLoading();
                view.showFailedToast(tip);
            }
        }, this);
    }

    /**
     * 特殊礼包弹窗确认回调
     */
    @Override
    public void onConfirm() {
        // Acknowledging the gift popup after receipt closes the detail screen.
        view.finish();
    }
}
