/*
 * Handles sign-up for RegisterActivity in three steps. requestVerifyCode gets a captcha key and
 * builds the image URL. verifyRegisterCode sends the typed image code with that key so an SMS code
 * goes to the phone. register then submits phone, SMS code and password. A failed verification
 * calls requestVerifyCode again, so each retry uses a fresh image and key, and a successful
 * registration opens LoginActivity and closes this screen.
 */
package com.ixtalin.mall.presenter.user;

import com.google.gson.JsonObject;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.commonlibrary.util.ToastUtils;
import com.ixtalin.mall.base.BaseMallPresenter;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.ui.activity.user.LoginActivity;
import com.ixtalin.mall.ui.activity.user.RegisterActivity;
import com.ixtalin.networklibrary.networkpackge.request.FailureListener;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户注册
 */
public class RegisterPresenter extends BaseMallPresenter {

    private RegisterActivity activity;

    @Override
    public void persenterStart(Object o) {
        setActivity((RegisterActivity) o);
    }

    @Override
    public void persenterDestory() {

    }

    public void setActivity(RegisterActivity activity) {
        this.activity = activity;
    }

    /**
     * 用户注册
     */
    public void register(String phone, String code, String pwd, String spread) {
        String url = ApiUrl.buildUrl("register");
        Map<String, String> params = new HashMap<>();
        // The phone number fills both the account and phone fields, and the SMS code is sent as
        // captcha.
        params.put("account", phone);
        params.put("phone", phone);
        params.put("password", pwd);
        params.put("captcha", code);
        // The referrer code is optional and left out entirely when empty.
        if (!StringUtils.isEmpty(spread)) {
            params.put("spread", spread);
        }
        // 请求注册接口,继续下一步
        RequestClient.getInstance().postForm(url, params, new SuccessListener() {
            @Override
            public void onRequestSuccess(String msg, int code, Object object) {
                if (object == null || !isViewAttached()) {
                    return;
                }
                activity.hideLoading();
                ToastUtils.showSuccess(activity, msg);
                activity.startActivity(LoginActivity.class);
                activity.finish();
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int errCode, String errMsg) {
                activity.hideLoading();
                ToastUtils.showFail(activity, errMsg);
            }
        }, this);
    }


    /**
     * 请求验证码
     */
    public void requestVerifyCode() {
        String url = ApiUrl.buildUrl("verify_code");
        // 请求验证码接口,继续下一步
        RequestClient.getInstance().getWithQuery(url, null, new SuccessListener() {
            @Override
            public void onRequestSuccess(String msg, int code, Object object) {
                if (object == null || !isViewAttached()) {
                    return;
                }
                activity.hideLoading();
                // 加载验证码图形和秘钥
                String key = ((JsonObject) object).get("key").getAsString();
                // The image URL is the sms_captcha endpoint with the key as query string; for key
                // abc it ends in sms_captcha?key=abc. The key also goes to the activity, since
                // verifyRegisterCode must send it back.
                String securityImageUrl = String.format("%s?key=%s", ApiUrl.buildUrl("sms_captcha"), key);
                activity.loadSecurityImage(securityImageUrl, key);
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int errCode, String errMsg) {
                activity.hideLoading();
                ToastUtils.showFail(activity, errMsg);
            }
        }, this);
    }

    /**
     * 提交图形验证码并发送注册短信验证码
     */
    public void verifyRegisterCode(String phone, String code, String key) {
        String url = ApiUrl.buildUrl("register/verify");
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        // type is fixed to register, tying this code request to sign-up.
        params.put("type", "register");
        params.put("key", key);
        // 请求短信验证码发送接口,继续下一步
        RequestClient.getInstance().postForm(url, params, new SuccessListener() {
            @Override
            public void onRequestSuccess(String msg, int code, Object object) {
                if (object == null || !isViewAttached()) {
                    return;
                }
                activity.hideLoading();
                ToastUtils.showSuccess(activity, msg);
                // The countdown starts only after the server accepts the image code.
                activity.startCountdown();
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int errCode, String errMsg) {
                activity.hideLoading();
                ToastUtils.showFail(activity, errMsg);
                // After a failure a new captcha image and key are requested at once, so the next
                // attempt does not reuse the old ones.
                requestVerifyCode();
            }
        }, this);
    }
}
