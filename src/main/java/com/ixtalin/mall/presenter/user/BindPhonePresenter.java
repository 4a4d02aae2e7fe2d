/*
 * Drives the phone-binding screen by holding the activity given to persenterStart and reporting
 * each network result back to it. Sending a code takes two chained requests. requestVerifyCode
 * fetches a key from verify_code, and only its success callback calls sendBindVerify.
 * sendBindVerify posts that key with the phone number and starts the screen's countdown. bindPhone
 * then posts the captcha and phone to binding and closes the screen with a result.
 */
package com.ixtalin.mall.presenter.user;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.ixtalin.commonlibrary.util.ToastUtils;
import com.ixtalin.mall.base.BaseMallPresenter;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.ui.activity.user.BinderUserPhoneActivity;
import com.ixtalin.networklibrary.networkpackge.request.FailureListener;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;

import java.util.HashMap;
import java.util.Map;

public class BindPhonePresenter extends BaseMallPresenter {

    /**
     * Target of every callback below; set through persenterStart or setView, and the callbacks
     * dereference it, so it must be set before any request is made.
     */
    private BinderUserPhoneActivity view;

    @Override
    public void persenterStart(Object o) {
        // The argument must be a BinderUserPhoneActivity; any other object makes this cast throw
        // ClassCastException.
        setView((BinderUserPhoneActivity) o);
    }

    public void setView(BinderUserPhoneActivity view) {
        this.view = view;
    }

    /**
     * Posts the captcha and phone as a form. On success it hides loading, shows the server
     * message, sets RESULT_OK and finishes, so the activity that started this screen sees
     * RESULT_OK in its onActivityResult.
     */
    public void bindPhone(String captcha, String phone) {
        String url = ApiUrl.buildUrl("binding");
        Map<String, String> params = new HashMap<>(2);
        params.put("captcha", captcha);
        params.put("phone", phone);
        RequestClient.getInstance().postForm(url, params, new SuccessListener() {
            @Override
            public void onRequestSuccess(String message, int code, Object data) {
                // Stops here if the screen is gone, so the UI calls below only run on an attached
                // view.
                if (!isViewAttached()) {
                    return;
                }
                view.hideLoading();
                view.showSuccessToast(message);
                view.setResult(Activity.RESULT_OK);
                view.finish();
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int code, String message) {
                view.hideLoading();
                ToastUtils.showFail(view, message);
            }
        }, this);


    }

    @Override
    public void persenterDestory() {

    }

    /**
     * First step of sending a code: a GET to verify_code with no query parameters. The phone is
     * only carried into the callback and forwarded to sendBindVerify. A null payload ends the
     * chain without any UI change.
     */
    public void requestVerifyCode(String phone) {
        String url = ApiUrl.buildUrl("verify_code");
        RequestClient.getInstance().getWithQuery(url, null, new SuccessListener() {
            @Override
            public void onRequestSuccess(String message, int code, Object data) {
                if (data == null) {
                    return;
                }
                if (!isViewAttached()) {
                    return;
                }
                view.hideLoading();
                JsonObject json = (JsonObject) data;
                // Expects data to be a JSON object with a string field named key; that key is what
                // ties the following verify request to this one.
                String key = json.get("key").getAsString();
                sendBindVerify(key, phone);
            }

        }, new FailureListener() {
            @Override
            public void onReqeustFail(int code, String message) {
                view.hideLoading();
                ToastUtils.showFail(view, message);
            }
        }, this);
    }

    /**
     * Second step, reached only from requestVerifyCode's success path. It posts phone, key and
     * type bind_phone to register/verify.
     */
    private void sendBindVerify(String key, String phone) {
        String url = ApiUrl.buildUrl("register/verify");
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", "");
        params.put("type", "bind_phone");
        params.put("key", key);
        RequestClient.getInstance().postForm(url, params, new SuccessListener() {
            @Override
            public void onRequestSuccess(String message, int code, Object data) {
                if (data != null) {
                    if (!isViewAttached()) {
                        return;
                    }
                    view.hideLoading();
                    ToastUtils.showSuccess(view, message);
                    // The countdown starts only when the response carries data, so a success with
                    // a null payload leaves the screen unchanged.
                    view.startCountdown();
                }
            }


        }, new FailureListener() {
            @Override
            public void onReqeustFail(int code, String message) {
                view.hideLoading();
                ToastUtils.showFail(view, message);
            }
        }, this);
    }
}
