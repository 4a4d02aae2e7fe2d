/*
 * Runs the balance top-up flow for RechargeActivity: loadRechargeIndex fetches the top-up options,
 * loadPayTypes lists payment methods, recharge submits a payment, and loadUserInfo refreshes the
 * user shown. Apart from loadRechargeIndex, each method delegates the request to an inherited
 * helper (readPayType, readRechargeUnified, readUserInfo) and only decides what the activity
 * shows. recharge ends either by opening the payment result screen or by calling loadUserInfo, so
 * a user info reload follows that branch.
 */
package com.ixtalin.mall.presenter.user;

import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixtalin.commonlibrary.util.ToastUtils;
import com.ixtalin.mall.base.BaseMallPresenter;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.model.pay.PayTypeModel;
import com.ixtalin.mall.model.personal.RechargeIndex;
import com.ixtalin.mall.ui.activity.user.RechargeActivity;
import com.ixtalin.mall.utils.PayHelper;
import com.ixtalin.modellibrary.inter.OnPayRequestResultListener;
import com.ixtalin.modellibrary.model.RechargeModel;
import com.ixtalin.modellibrary.model.user.LoginUserBean;
import com.ixtalin.networklibrary.networkpackge.request.FailureListener;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;

import java.util.List;
import java.util.Map;

/**
 * 账户余额充值
 */
public class RechargePresenter extends BaseMallPresenter {

    private RechargeActivity activity;

    @Override
    public void persenterStart(Object o) {
        setActivity((RechargeActivity) o);
    }

    @Override
    public void persenterDestory() {

    }

    public void setActivity(RechargeActivity activity) {
        this.activity = activity;
    }


    /**
     * 获取充值信息
     */
    public void loadRechargeIndex() {
        // GET without parameters; the reply is parsed into a RechargeIndex and shown, while a
        // detached view or empty body is ignored.
        String url = ApiUrl.buildUrl("recharge/index");
        // 请求加载接口,继续下一步
        RequestClient.getInstance().getWithQuery(url, null, new SuccessListener() {
            @Override
            public void onRequestSuccess(String msg, int code, Object object) {
                if (!isViewAttached() || object == null) {
                    return;
                }
                RechargeIndex rechargeIndex = new Gson().fromJson(object.toString(), RechargeIndex.class);
                activity.showRechargeIndex(rechargeIndex);
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int errCode, String errMsg) {
                activity.hideLoading();
                ToastUtils.showToast(activity, errMsg);
            }
        }, this);
    }

    /**
     * 加载支付方式
     */
    public void loadPayTypes() {
        PayTypeModel model = new PayTypeModel();
        // The request is scoped by setting the model's activity field to "5" before readPayType
        // runs.
        model.setActivity("5");
        readPayType(model, new SuccessListener() {
            @Override
            public void onRequestSuccess(String msg, int code, Object object) {
                // The helper's result is used as a raw List and passed straight to the payment
                // popup.
                List payTypeBeans = (List) object;
                activity.showPayPopup(payTypeBeans);
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int errCode, String errMsg) {
                activity.hideLoading();
                activity.showFailedToast(errMsg);
            }
        });
    }

    /**
     * 充值方法
     */
    public void recharge(final RechargeModel model, final int type) {
        // The helper reports an order id and the JSON reply; type then picks how the flow ends.
        readRechargeUnified(model,new OnPayRequestResultListener() {
            @Override
            public void onPayRequestResult(String orderId,JsonObject object) {
                // 0 跳转支付结果页，其他直接重新加载用户信息
                if(type==0){
                    // 构建支付详情
                    Intent intent = PayHelper.getInstance().buildPayStateIntent(activity, "2", orderId, model.getPayType(), object);
                    // With type 0 the payment-state Intent built by PayHelper is started and this
                    // screen closes. That Intent is built from "2", the order id, the model's pay
                    // type and the reply.
                    activity.startActivity(intent);
                    activity.hideLoading();
                    activity.finish();
                }else {
                    // For any other type the reply's msg string is toasted and the user info
                    // reloaded, so the screen stays open with refreshed user data.
                    activity.showSuccessToast(object.get("msg").getAsString());
                    loadUserInfo();
                }
            }
        },new FailureListener() {
            @Override
            public void onReqeustFail(int errCode, String errMsg) {
                activity.hideLoading();
                activity.showFailedToast(errMsg);
            }
        });
    }

    /**
     * 加载用户信息
     */
    public void loadUserInfo(){
        readUserInfo(new SuccessListener() {
            @Override
            public void onRequestSuccess(String msg, int code, Object object) {
                LoginUserBean loginUserBean= (LoginUserBean) object;
                activity.showUserInfo(loginUserBean);
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int errCode, String errMsg) {
                // Failure here only toasts; no loading indicator is hidden in this path.
                activity.showFailedToast(errMsg);
            }
        });
    }


}
