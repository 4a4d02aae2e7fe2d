/*
 * Drives the password-reset screen. requestVerifyCode fetches a key from verify_code, then hands
 * it to checkVerifyCode, which posts that key with the phone typed on screen to register/verify
 * under type change_password; on success the screen shows the message and starts its countdown.
 * resetPassword posts account, captcha and new password to register/reset and closes the screen on
 * success. Every callback reports through the activity field, so persenterStart must have stored
 * the view before any request is sent. Each failure path clears loading and shows the server's
 * error text.
 */
package com.ixtalin.mall.presenter.user;

import com.google.gson.JsonObject;
import com.ixtalin.commonlibrary.util.ToastUtils;
import com.ixtalin.mall.base.BaseMallPresenter;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.ui.activity.user.FindPassWordActivity;
import com.ixtalin.networklibrary.networkpackge.request.FailureListener;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;

import java.util.HashMap;
import java.util.Map;

public class FindPassWordPresenter extends BaseMallPresenter {
    /**
     * The screen that persenterStart stores; every success and failure callback below dereferences
     * it.
     */
    private FindPassWordActivity activity;

    @Override
    public void persenterStart(Object view) {
        setActivity((FindPassWordActivity)view);
    }

    public void setActivity(FindPassWordActivity activity){
        this.activity = activity;
    }

    /**
     * Private because it needs a key that only the verify_code response supplies, so it is reached
     * only from requestVerifyCode's success path.
     */
    private void checkVerifyCode(String phone,String key) {
        String url = ApiUrl.buildUrl("register/verify");
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("type", "change_password");
        params.put("key", key);
        RequestClient.getInstance().postForm(url, params, new SuccessListener() {
            @Override
            public void onRequestSuccess(String msgInfo, int nextAct, Object data) {
                // When data is null or isViewAttached reports false the callback returns before
                // any screen call, hideLoading included.
                if(null == data || !isViewAttached()) return;
                activity.showSuccessToast(msgInfo);
                activity.startCountdown();
                activity.hideLoading();
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int errorType, String errorMsg) {
                activity.hideLoading();
                ToastUtils.showFail(activity,errorMsg);
            }
        }, this);
    }

    public void requestVerifyCode() {
        String url = ApiUrl.buildUrl("verify_code");
        RequestClient.getInstance().getWithQuery(url, null, new SuccessListener() {
            @Override
            public void onRequestSuccess(String msgInfo, int nextAct, Object data) {
                if(null == data || !isViewAttached()) return;
                // data arrives as a Gson JsonObject; if it has no key field, get returns null and
                // getAsString throws a NullPointerException.
                JsonObject jobj = (JsonObject) data;
                String key = jobj.get("key").getAsString();
                // The phone number is read from the input field when this response arrives, not
                // when requestVerifyCode was called, so an edit made in between changes what is
                // sent.
                checkVerifyCode(activity.getPhoneInput().getText().toString(),key);
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int errorType, String errorMsg) {
                activity.hideLoading();
                ToastUtils.showFail(activity,errorMsg);
            }
        }, this);
    }

    /**
     * Sends the account, the SMS captcha and the new password in one form; on success the screen
     * shows the server message and finishes.
     */
    public void resetPassword(String account, String vcode, String password) {
        String url = ApiUrl.buildUrl("register/reset");
        Map<String, String> params = new HashMap<>();
        params.put("account", account);
        params.put("captcha", vcode);
        params.put("password", password);
        RequestClient.getInstance().postForm(url, params, new SuccessListener() {
            @Override
            public void onRequestSuccess(String msgInfo, int nextAct, Object data) {
                if(null == data || !isViewAttached()) return;
                activity.showSuccessToast(msgInfo);
                activity.hideLoading();
                activity.finish();
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int errorType, String errorMsg) {
                activity.hideLoading();
                // This failure path uses ToastUtils.showToast, while the two verify paths above
                // use showFail.
                ToastUtils.showToast(activity,errorMsg);
            }
        }, this);
    }



    @Override
    public void persenterDestory() {

    }
}
