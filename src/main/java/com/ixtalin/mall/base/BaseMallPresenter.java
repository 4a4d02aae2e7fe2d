/*
 * Presenter base that wraps the mall's order, recharge, payment-type and user-info requests. Each
 * method builds its URL with ApiUrl.buildUrl and sends a form or query through RequestClient,
 * passing this presenter as the last argument. A successful response is forwarded only when its
 * data is non-null and the view is still attached; otherwise it is dropped. The three payment
 * calls share doHandlePayStatus, which routes the response status to either the failure listener
 * or the pay-result listener, while failures are forwarded without checking the view.
 */
package com.ixtalin.mall.base;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.model.pay.PayModel;
import com.ixtalin.mall.model.pay.PayTypeModel;
import com.ixtalin.mall.model.shop.CurrencyModel;
import com.ixtalin.mall.model.shop.OrderCreateModel;
import com.ixtalin.modellibrary.inter.OnPayRequestResultListener;
import com.ixtalin.modellibrary.model.RechargeModel;
import com.ixtalin.modellibrary.model.pay.ToPayModel;
import com.ixtalin.modellibrary.model.user.LoginUserBean;
import com.ixtalin.networklibrary.networkpackge.request.FailureListener;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;
import com.ixtalin.sharepreferencelibrary.b.user.UserPreference;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述: 封装了部分请求处理逻辑
 */
public abstract class BaseMallPresenter<V> extends BasePresenter<V> {

    /**
     * 进行订单支付
     * @param bean             待支付模型，拿到type和order id
     * @param resultListener 支付响应回调监听
     * @param requestListener     请求失败监听
     */
    public void readOrderPay(ToPayModel bean, final OnPayRequestResultListener resultListener, final FailureListener requestListener) {
        // Sends the order id under the key uni and the pay type under paytype. requestListener
        // must not be null, since both the failure path and doHandlePayStatus call it directly.
        String url = ApiUrl.buildUrl("order/pay");
        Map<String, String> map = new HashMap<>(2);
        map.put("uni", StringUtils.toSafeString(bean.getOrderId()));
        map.put("paytype", StringUtils.toSafeString(bean.getPaytype()));
        RequestClient.getInstance().postForm(url, map,
                new SuccessListener() {
                    @Override
                    public void onRequestSuccess(String msg, int code, Object data) {
                        if (data != null && isViewAttached()) {
                            doHandlePayStatus(msg, data, resultListener, requestListener);
                        }
                    }
                },
                new FailureListener() {
                    @Override
                    public void onReqeustFail(int errCode, String errMsg) {
                        requestListener.onReqeustFail(errCode, errMsg);
                    }
                }, this);
    }

    /**
     *  订单创建
     * @param payType         支付类型
     * @param orderCreateModel  请求参数
     * @param data             上送参数
     * @param resultListener 支付响应回调监听
     * @param requestListener     请求失败监听
     */
    public void readOrderCreate(String payType, OrderCreateModel orderCreateModel, List<CurrencyModel> data,
                                final OnPayRequestResultListener resultListener, final FailureListener requestListener) {
        // payType goes into the URL path, while the form body separately carries the payType field
        // of orderCreateModel.
        String url = ApiUrl.buildUrl("order/create/" + payType);
        Map map = new HashMap();
        map.put("addressId", StringUtils.toSafeString(orderCreateModel.getAddressId()));
        map.put("bargainId", StringUtils.toSafeString(orderCreateModel.getBargainId()));
        map.put("combinationId", StringUtils.toSafeString(orderCreateModel.getCombinationId()));
        map.put("seckill_id", StringUtils.toSafeString(orderCreateModel.getSeckill_id()));
        map.put("couponId", StringUtils.toSafeString(orderCreateModel.getCouponId()));
        map.put("mark", StringUtils.toSafeString(orderCreateModel.getMark()));
        map.put("payType", StringUtils.toSafeString(orderCreateModel.getPayType()));
        map.put("phone", StringUtils.toSafeString(orderCreateModel.getPhone()));
        map.put("pinkId", StringUtils.toSafeString(orderCreateModel.getPinkId()));
        map.put("real_name", StringUtils.toSafeString(orderCreateModel.getReal_name()));
        map.put("shipping_type", StringUtils.toSafeString(orderCreateModel.getShipping_type()));
        map.put("store_id", StringUtils.toSafeString(orderCreateModel.getStore_id()));
        map.put("paypwd", StringUtils.toSafeString(orderCreateModel.getPaypwd()));
        map.put("teamId", StringUtils.toSafeString(orderCreateModel.getTeamId()));
        map.put("foundId", StringUtils.toSafeString(orderCreateModel.getFoundId()));
        map.put("followType", StringUtils.toSafeString(orderCreateModel.getFollowType()));
        // data must not be null. Each chosen currency adds a bracketed key: account sign X with
        // input 5 gives account_arr[X]=5. When two chosen entries share a sign, only the later
        // value is kept.
        for (CurrencyModel currencyModel : data) {
            if (currencyModel.isChosed()) {
                map.put("account_arr[" + currencyModel.getAccount_sign() + "]", StringUtils.toSafeString(currencyModel.getInputValue()));
            }
        }
        RequestClient.getInstance().postForm(url, map,
                new SuccessListener() {
                    @Override
                    public void onRequestSuccess(String msg, int code, Object data) {
                        if (isViewAttached() && data != null) {
                            doHandlePayStatus(msg, data, resultListener, requestListener);
                        }
                    }
                },
                new FailureListener() {
                    @Override
                    public void onReqeustFail(int errCode, String errMsg) {
                        requestListener.onReqeustFail(errCode, errMsg);
                    }
                }, this);
    }

    /**
     * 处理订单支付交互数据
     * @param msg            响应消息
     * @param data           响应数据
     * @param resultListener 支付响应回调监听
     * @param requestListener     请求失败监听
     */
    private void doHandlePayStatus(String msg, Object data, OnPayRequestResultListener resultListener, final FailureListener requestListener) {
        // A JsonObject response is expected to carry a status field. For status PAY_ERROR with an
        // empty msg, requestListener gets -1 and the default text; for SUCCESS with a result
        // object, resultListener gets SUCCESS and that object. A status not named in either branch
        // reaches neither listener.
        if (data instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) data;
            String status = jsonObject.get("status").getAsString();
            if (status.equals("PAY_ERROR") || status.equals("ORDER_EXIST") || status.equals("EXTEND_ORDER") || status.equals("PAY_DEFICIENCY")) {
                if (!StringUtils.isEmpty(msg)) {
                    requestListener.onReqeustFail(-1, msg);
                } else {
                    requestListener.onReqeustFail(-1, "支付失败");
                }
            } else if (status.equals("UNIFIED_PAY") || status.equals("SUCCESS")) {
                // UNIFIED_PAY and SUCCESS pass result only when it is a JSON object; a missing or
                // non-object result is passed as null.
                if (jsonObject.has("result") && jsonObject.get("result").isJsonObject()) {
                    JsonObject asJsonObject = jsonObject.get("result").getAsJsonObject();
                    resultListener.onPayRequestResult(status, asJsonObject);
                } else {
                    resultListener.onPayRequestResult(status, null);
                }
            }
        } else {
            // A response that is not a JsonObject is reported to resultListener with a null status
            // and an object holding only msg, so listeners must handle a null status.
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("msg",StringUtils.toSafeString(msg));
            resultListener.onPayRequestResult(null, jsonObject);
        }
    }

    /**
     * 请求用户信息
     */
    public void readUserInfo(final SuccessListener successListener, final FailureListener failureListener) {
        String url = ApiUrl.buildUrl("userInfo");
        RequestClient.getInstance().getWithQuery(url, null,
                new SuccessListener() {
                    @Override
                    public void onRequestSuccess(String msg, int code, Object data) {
                        if (data != null && isViewAttached()) {
                            // The raw data is parsed via toString into a LoginUserBean, and that
                            // bean, not the raw data, is passed on. Both listeners are optional
                            // here, unlike in the payment methods.
                            LoginUserBean loginUserBean = new Gson().fromJson(data.toString(), LoginUserBean.class);
                            if (successListener != null) {
                                successListener.onRequestSuccess(msg, code, loginUserBean);
                            }
                        }
                    }
                },
                new FailureListener() {
                    @Override
                    public void onReqeustFail(int errCode, String errMsg) {
                        if (failureListener != null) {
                            failureListener.onReqeustFail(errCode, errMsg);
                        }
                    }
                }, this);
    }

    /**
     * 刷新用户信息
     */
    public void readUpdateUserInfo() {
        String url = ApiUrl.buildUrl("userInfo");
        RequestClient.getInstance().getWithQuery(url, null,
                new SuccessListener() {
                    @Override
                    public void onRequestSuccess(String msg, int code, Object data) {
                        if (data != null && isViewAttached()) {
                            // Overwrites the stored login user, passing false as the second
                            // argument. Failures are ignored and leave the stored user unchanged.
                            LoginUserBean loginUserBean = new Gson().fromJson(data.toString(), LoginUserBean.class);
                            UserPreference.getInstance().saveLoginUser(loginUserBean, false);
                        }
                    }
                },
                new FailureListener() {
                    @Override
                    public void onReqeustFail(int errCode, String errMsg) {
                    }
                }, this);
    }


    /**
     * 用户充值
     * @param request 充值参数
     */
    public void readRechargeUnified(RechargeModel request, final OnPayRequestResultListener resultListener, final FailureListener requestListener) {
        String url = ApiUrl.buildUrl("recharge/unified");
        Map<String, String> map = new HashMap<>(5);
        // price, rechar_id and type are converted with String.valueOf, while payType and front_url
        // go through toSafeString.
        map.put("price", String.valueOf(request.getPrice()));
        map.put("rechar_id", String.valueOf(request.getRechar_id()));
        map.put("type", String.valueOf(request.getType()));
        map.put("payType", StringUtils.toSafeString(request.getPayType()));
        map.put("front_url", StringUtils.toSafeString(request.getFront_url()));
        RequestClient.getInstance().postForm(url, map,
                new SuccessListener() {
                    @Override
                    public void onRequestSuccess(String msg, int code, Object data) {
                        if (isViewAttached() && data != null) {
                            doHandlePayStatus(msg, data, resultListener, requestListener);
                        }
                    }
                },
                new FailureListener() {
                    @Override
                    public void onReqeustFail(int errCode, String errMsg) {
                        requestListener.onReqeustFail(errCode, errMsg);
                    }
                }, this);
    }

    /**
     * 获取支付方式列表
     * @param bean             活动类型和购物车id
     * @param successListener 请求成功监听
     * @param failureListener     请求失败监听
     */
    public void readPayType(PayTypeModel bean, final SuccessListener successListener, final FailureListener failureListener) {
        String url = ApiUrl.buildUrl("pay_type");
        Map<String, String> map = new HashMap<>(2);
        // activity is always sent as given, and cartId is added only when non-empty. Neither
        // listener is null-checked, so both must be supplied.
        map.put("activity", bean.getActivity());
        if (!StringUtils.isEmpty(bean.getCarId())) {
            map.put("cartId", bean.getCarId());
        }
        RequestClient.getInstance().postForm(url, map,
                new SuccessListener() {
                    @Override
                    public void onRequestSuccess(String msg, int code, Object data) {
                        if (isViewAttached() && data != null) {
                            // The JSON text of data is parsed as a list of PayModel through a
                            // TypeToken, so Gson keeps the element type.
                            java.util.List<PayModel> list = new Gson().fromJson(data.toString(),
                                    new TypeToken<java.util.List<PayModel>>() {
                                    }.getType());
                            successListener.onRequestSuccess(msg, code, list);
                        }
                    }
                },
                new FailureListener() {
                    @Override
                    public void onReqeustFail(int errCode, String errMsg) {
                        failureListener.onReqeustFail(errCode, errMsg);
                    }
                }, this);
    }

}
