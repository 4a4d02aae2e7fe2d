/*
 * Starts a WeChat payment for a payment-type code and builds the Intent that opens the payment
 * result screen. startPay switches on the code and parses payInfo as JSON for the three codes it
 * handles: 26 opens a mini program, 36 hands an order to PayUtil, and 27 sends an in-app PayReq.
 * Any other code does nothing. All three branches go through the shared IWXAPI from
 * WeixinApiManager and quietly skip the payment when it is null, so the caller gets no signal.
 * buildPayStateIntent works separately: it copies order and option fields from a response map into
 * a PayStateModel carried by the Intent.
 */
package com.ixtalin.mall.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pay.paytypelibrary.OrderInfo;
import com.pay.paytypelibrary.PayUtil;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.ixtalin.mall.model.pay.WXSmallProgramModel;
import com.ixtalin.mall.model.pay.ZhangDeWeiXinModel;
import com.ixtalin.mall.ui.activity.pay.PayStateActivity;
import com.ixtalin.modellibrary.model.pay.PayStateModel;

/**
 * PayHelper
 *
 */
public class PayHelper {

    /**
     * startPay matches only PAY_WX_MINI_PROGRAM, PAY_WX_APP and PAY_WX_ZHANGDE. Every other code
     * declared here, including TYPE_OFFLINE and TYPE_BALANCE, reaches the default branch of that
     * switch and does nothing.
     */
    public final static String TYPE_OFFLINE = "offline" ;//线下支付
    public final static String TYPE_BALANCE = "yue" ;//余额支付
    public final static String PAY_WX_MINI_PROGRAM = "26"; //微信小程序支付
    public final static String PAY_WX_APP = "27" ;//微信app支付
    public final static String PAY_TYPE_28 = "28" ;

    public final static String PAY_WX_ZHANGDE = "36" ;//微信支付（PayUtil）

    public final static String PAY_TYPE_1 = "1";
    public final static String PAY_TYPE_2 = "2";

    /**
     * The class keeps no other state, so every caller of getInstance shares this one object.
     */
    public static PayHelper instance;

    /**
     * The unsynchronized first check avoids locking once the instance exists. The second check
     * inside the lock stops two threads that both saw null from each creating an instance.
     */
    public static PayHelper getInstance() {
        if (instance == null) {
            synchronized (PayHelper.class) {
                if (instance == null) {
                    instance = new PayHelper();
                }
            }
        }
        return instance;
    }


    /**
     * 开始支付
     *
     * @param mActivity
     * @param payType
     * @param payInfo
     */
    public void startPay(Activity mActivity, String payType, String payInfo) {
        // Switching on a String calls hashCode on it, so a null payType throws
        // NullPointerException instead of reaching default.
        switch (payType) {

            /* ========== 微信小程序支付 ========== */
            case PayHelper.PAY_WX_MINI_PROGRAM:
                IWXAPI wxApi = WeixinApiManager.getInstance().getWxApi();
                if (wxApi != null) {
                    // payInfo is read into WXSmallProgramModel and written back to JSON for the
                    // rc_result query value. Only fields that the model declares reach the mini
                    // program; unknown keys in payInfo are dropped.
                    WXSmallProgramModel mWXSmallProgramModel = new Gson().fromJson(payInfo, WXSmallProgramModel.class);
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.path = "pages/payIndex/payIndex?rc_result=" + new Gson().toJson(mWXSmallProgramModel);
                    // The target mini program is chosen by the id carried in the payload, not by
                    // anything fixed in the app.
                    req.userName = mWXSmallProgramModel.getOriginal_id(); //小程序原始id
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                    wxApi.sendReq(req);
                }
                break;


            /* ========== 微信支付（PayUtil） ========== */
            case PayHelper.PAY_WX_ZHANGDE:
                IWXAPI wxApps = WeixinApiManager.getInstance().getWxApi();
                if (wxApps != null) {
                    // Here the wxApi only gates the branch. The payment itself is handed to
                    // PayUtil.Wxpay after each field of the parsed model is copied into an
                    // OrderInfo.
                    ZhangDeWeiXinModel mWXSmallProgramModel = new Gson().fromJson(payInfo, ZhangDeWeiXinModel.class);

                    OrderInfo mOrderInfo = new OrderInfo();
                    mOrderInfo.setPath_url(mWXSmallProgramModel.getPath_url());
                    mOrderInfo.setApp_id("");
                    mOrderInfo.setNotifyUrl(mWXSmallProgramModel.getNotifyUrl());
                    mOrderInfo.setUser_name(mWXSmallProgramModel.getUser_name());
                    mOrderInfo.setReturn_url(mWXSmallProgramModel.getReturn_url());
                    mOrderInfo.setUser_ip(mWXSmallProgramModel.getUser_ip());
                    mOrderInfo.setInputMiniProgramType(mWXSmallProgramModel.getInputMiniProgramType());
                    mOrderInfo.setPay_amt(mWXSmallProgramModel.getPay_amt());
                    mOrderInfo.setAgent_bill_id(mWXSmallProgramModel.getAgent_bill_id());
                    mOrderInfo.setAgent_id(mWXSmallProgramModel.getAgent_id());
                    mOrderInfo.setAgent_bill_time(mWXSmallProgramModel.getAgent_bill_time());
                    mOrderInfo.setGoods_name(mWXSmallProgramModel.getGoods_name());
                    mOrderInfo.setAgent_key(mWXSmallProgramModel.getAgent_key());

                    PayUtil.Wxpay(mActivity, mOrderInfo);
                }
                break;



            /* ========== 微信APP支付 ========== */
            case PayHelper.PAY_WX_APP:
                // payInfo is parsed before the wxApi check, so invalid JSON throws even when
                // WeChat is unavailable. Each of the seven keys below must be present, because get
                // returns null for a missing key and the getAsString call then throws.
                JsonObject parseZFB = new JsonParser().parse(payInfo).getAsJsonObject();

                IWXAPI api = WeixinApiManager.getInstance().getWxApi();
                if (api != null) {
                    PayReq request = new PayReq();
                    request.appId = parseZFB.get("appid").getAsString();
                    request.partnerId = parseZFB.get("partnerid").getAsString();
                    request.prepayId = parseZFB.get("prepayid").getAsString();
                    request.packageValue = parseZFB.get("package").getAsString();
                    request.nonceStr = parseZFB.get("noncestr").getAsString();
                    request.timeStamp = parseZFB.get("timestamp").getAsString();
                    request.sign = parseZFB.get("sign").getAsString();
                    request.extData = "app data"; // optional
                    api.sendReq(request);
                }
                break;

            default:
                break;

        }
    }

    /**
     * 构建支付状态页面的Intent
     */
    public Intent buildPayStateIntent(Context context, String tag, String action, String method, JsonObject map) {
        // "order_id" is preferred over "orderId". If neither key exists, the order id stays the
        // empty string.
        String orderId = "";
        if (map.has("order_id"))
            orderId = map.get("order_id").getAsString();
        else if (map.has("orderId"))
            orderId = map.get("orderId").getAsString();
        PayStateModel model = new PayStateModel();
        model.setOrderId(orderId);
        model.setPayMethod(method);
        model.setBuyType(tag);
        Intent intent = new Intent(context, PayStateActivity.class);
        // A missing "is_link" becomes 0.
        if (map.has("is_link"))
            model.setIs_link(map.get("is_link").getAsInt());
        else
            model.setIs_link(0);
        // jsConfig is copied only for the "UNIFIED_PAY" action. An object value such as {"a":1} is
        // stored as its JSON text, while a string value is stored as is. A null action throws
        // here.
        if (action.equals("UNIFIED_PAY") && map.has("jsConfig")) {
            if (map.get("jsConfig").isJsonObject())
                model.setJsConfig(map.get("jsConfig").getAsJsonObject().toString());
            else
                model.setJsConfig(map.get("jsConfig").getAsString());
        }

        // The model travels as an Intent extra under "payStateModel", so PayStateActivity must
        // read it back with the same key.
        intent.putExtra("payStateModel",model);
        return intent;
    }


}
