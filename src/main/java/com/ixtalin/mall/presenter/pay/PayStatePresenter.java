/*
 * Backs the payment result screen for goods orders and recharges. checkPayStatus picks a status
 * endpoint from the activity's buy type and combines pay_status, the pay mode and the pay method
 * into a numeric pay state. The detail loaders copy order or recharge fields into a
 * PaySuccessModel for handlePaySuccess, and loadUpgradeTips fetches membership upgrade tips. Every
 * callback uses the PayStateActivity stored by persenterStart, whose buy type and pay method must
 * already be set when checkPayStatus runs.
 */
package com.ixtalin.mall.presenter.pay;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixtalin.mall.base.BaseMallPresenter;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.model.pay.PaySuccessModel;
import com.ixtalin.mall.model.pay.UpgradeTipsModel;
import com.ixtalin.mall.ui.activity.pay.PayStateActivity;
import com.ixtalin.networklibrary.networkpackge.request.FailureListener;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;
import com.ixtalin.utilslibrary.DateUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付结果
 */

public class PayStatePresenter extends BaseMallPresenter {

    /**
     * Activity that provides the buy type and pay method and receives pay states, details and
     * tips.
     */
    private PayStateActivity activity;

    public static final int PAY_MODE = 5;

    @Override
    public void persenterStart(Object object) {
        // The cast throws ClassCastException unless the object passed in is a PayStateActivity.
        setActivity((PayStateActivity) object);
    }

    @Override
    public void persenterDestory() {

    }

    public void setActivity(PayStateActivity activity) {
        this.activity = activity;
    }

    /**
     * 获取会员升级提示
     */
    public void loadUpgradeTips() {
        String url = ApiUrl.buildUrl("userlevel/upgrade/tips");
        RequestClient.getInstance().postForm(url, null, new SuccessListener() {
            @Override
            public void onRequestSuccess(String tag, int status, Object object) {
                if (isViewAttached()){
                    if (null == object){
                        return ;
                    }
                    // Tips are parsed only when the body is a JsonObject; any other JSON shape is
                    // ignored.
                    if (object instanceof JsonObject) {
                        UpgradeTipsModel tipsModel = new Gson().fromJson(
                                object.toString(), UpgradeTipsModel.class);
                        activity.showUpgradeTips(tipsModel);
                    }
                }
            }
        }, new FailureListener() {
            // A failed tips request gives no feedback, and the screen goes on without tips.
            @Override
            public void onReqeustFail(int errorCode, String failureMessage) {
            }
        }, this);
    }

    /**
     * 查询订单支付状态
     *
     * @param order_id 订单id
     * @param payMode  查询方式(0或1)
     */
    public void checkPayStatus(String order_id, final int payMode) {
        String url = null;
        // Buy type "1" queries "order/pay_status" and "2" queries "recharge/status"; in both cases
        // the id is sent as "order_id".
        if(activity.getBuyType().equals("1")) {
            url = ApiUrl.buildUrl("order/pay_status");
        }else if(activity.getBuyType().equals("2")) {
            url = ApiUrl.buildUrl("recharge/status");
        }
        Map<String, String> parameters = new HashMap<>(1);
        parameters.put("order_id", order_id);
        RequestClient.getInstance().postForm(url, parameters, new SuccessListener() {
            @Override
            public void onRequestSuccess(String tag, int status, Object object) {
                if (isViewAttached()){
                    if (null == object){
                        return ;
                    }
                    JsonObject jsonObject = (JsonObject) object;
                    int result_status = jsonObject.get("pay_status").getAsInt();
                    // An "offline" pay method always gives state 3, whatever pay_status says.
                    if (activity.getPayMethod().equals("offline")) {
                        activity.setPayState(3);
                    } else {
                        // For payMode 0, pay_status 0 maps to state 0 and 1 maps to 1. For payMode
                        // 1, 0 maps to 2 and 1 maps to 1. For example, payMode 1 with pay_status 0
                        // sets state 2. Any other combination leaves the previous state in place.
                        if (payMode == 0) {
                            if (result_status == 0) {
                                activity.setPayState(0);
                            } else if (result_status == 1) {
                                activity.setPayState(1);
                            }
                        } else if (payMode == 1) {
                            if (result_status == 0) {
                                activity.setPayState(2);
                            } else if (result_status == 1) {
                                activity.setPayState(1);
                            }
                        }
                    }
                    // The view is refreshed whether or not the state changed.
                    activity.updatePayStateView();
                }
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int errorCode, String failureMessage) {
                activity.showFailedToast(failureMessage);
            }
        }, this);
    }

    /**
     * 商品订单详情
     */
    public void loadOrderDetail(String orderId) {
        // The order id is part of the URL path, not a query parameter.
        String url = ApiUrl.buildUrl("order/detail/" + orderId);
        RequestClient.getInstance().getWithQuery(url, null, new SuccessListener() {
            @Override
            public void onRequestSuccess(String tag, int status, Object object) {
                if (isViewAttached()){
                    if (null == object){
                        return ;
                    }
                    JsonObject jsonObject = (JsonObject) object;
                    // The pay type is read from the nested "_status" object's "_payType", while
                    // the other fields come from the top level.
                    JsonObject data = jsonObject.getAsJsonObject("_status");
                    PaySuccessModel model = new PaySuccessModel();
                    model.setPay_price(jsonObject.get("pay_price").getAsString());
                    model.setOrder_id(jsonObject.get("order_id").getAsString());
                    model.set_add_time(jsonObject.get("_add_time").getAsString());
                    model.setPay_type(data.get("_payType").getAsString());
                    // A team_id above 0 marks the order as a group order; a missing field or a
                    // value of 0 or less leaves the model's default.
                    if (jsonObject.has("team_id")) {
                        if (jsonObject.get("team_id").getAsInt() > 0) {
                            model.setNesGroupOrder(true);
                        }
                    }
                    activity.handlePaySuccess(model);
                }
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int errorCode, String failureMessage) {
                activity.hideLoading();
                activity.showFailedToast(failureMessage);
            }
        }, this);
    }

    /**
     * 充值记录详情
     */
    public void loadRechargeDetail(String orderId) {
        String url = ApiUrl.buildUrl("recharge/detail");
        Map<String, String> parameters = new HashMap<>(1);
        parameters.put("order_id", orderId);
        RequestClient.getInstance().postForm(url, parameters, new SuccessListener() {
            @Override
            public void onRequestSuccess(String tag, int status, Object object) {
                if (isViewAttached()){
                    if (null == object){
                        return ;
                    }
                    JsonObject jsonObject = (JsonObject) object;
                    PaySuccessModel model = new PaySuccessModel();
                    // Each recharge field is copied only when present, so missing keys leave the
                    // model unset. Here "price" fills pay_price, and add_time is read as a long
                    // and formatted by DateUtils.
                    if (jsonObject.has("order_id")) {
                        model.setOrder_id(jsonObject.get("order_id").getAsString());
                    }
                    if (jsonObject.has("add_time")) {
                        model.set_add_time(new DateUtils().formatDateTime(jsonObject.get("add_time").getAsLong()));
                    }
                    if (jsonObject.has("pay_type")) {
                        model.setPay_type(jsonObject.get("pay_type").getAsString());
                    }
                    if (jsonObject.has("price")) {
                        model.setPay_price(jsonObject.get("price").getAsString());
                    }
                    if (jsonObject.has("give_price")) {
                        model.setGive_price(jsonObject.get("give_price").getAsString());
                    }
                    activity.handlePaySuccess(model);
                }
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int errorCode, String failureMessage) {
                // The loading indicator is hidden before the error toast, so a failed detail load
                // does not leave it spinning.
                activity.hideLoading();
                activity.showFailedToast(failureMessage);
            }
        }, this);
    }
}
