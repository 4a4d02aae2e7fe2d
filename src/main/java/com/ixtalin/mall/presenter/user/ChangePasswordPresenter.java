/*
 * Drives the password-reset screen around an image captcha keyed by the server. requestVerifyCode
 * gets a key from verify_code and gives the screen an image URL made from sms_captcha plus that
 * key. verifyChangePassword posts phone, the typed code and that key to register/verify with type
 * change_password. Success starts the countdown, while failure shows the message and calls
 * requestVerifyCode again for a fresh image and key. resetPassword finally posts account, captcha
 * and new password to register/reset and finishes the screen once data comes back.
 */
package com.ixtalin.mall.presenter.user;

import com.google.gson.JsonObject;
import com.ixtalin.commonlibrary.util.ToastUtils;
import com.ixtalin.mall.base.BaseMallPresenter;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.ui.activity.user.ChangePasswordActivity;
import com.ixtalin.networklibrary.networkpackge.request.FailureListener;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;

import java.util.HashMap;
import java.util.Map;

public class ChangePasswordPresenter extends BaseMallPresenter {

    /**
     * Activity that every callback reports to; it must be set through persenterStart or setView
     * before any request.
     */
    private ChangePasswordActivity view;

    @Override
    public void persenterStart(Object o) {
        setView((ChangePasswordActivity) o);
    }

    @Override
    public void persenterDestory() {

    }

    public void setView(ChangePasswordActivity view) {
        this.view = view;
    }

    /**
     * Success needs both a non-null payload and an attached view. Only then does it show the
     * message, hide loading and finish. A null payload returns without touching the screen.
     */
    public void resetPassword(String account, String captcha, String password) {
        String url = ApiUrl.buildUrl("register/reset");
        Map<String, String> params = new HashMap<>();
        params.put("account", account);
        params.put("captcha", captcha);
        params.put("password", password);
        RequestClient.getInstance().postForm(url, params, new SuccessListener() {
            @Override
            public void onRequestSuccess(String message, int code, Object data) {
                if (data == null) {
                    return;
                }
                if (!isViewAttached()) {
                    return;
                }
                view.showSuccessToast(message);
                view.hideLoading();
                view.finish();
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int code, String message) {
                view.hideLoading();
                // Failure here uses the plain toast, while the other calls in this class use the
                // fail-styled one.
                ToastUtils.showToast(view, message);
            }
        }, this);
    }

    public void requestVerifyCode() {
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
                String key = json.get("key").getAsString();
                // Example: if the server returns key abc, the image URL is the sms_captcha URL
                // followed by ?key=abc.
                String imgUrl = String.format("%s?key=%s", ApiUrl.buildUrl("sms_captcha"), key);
                // The key goes to the screen along with the URL because the screen has to send it
                // back through verifyChangePassword.
                view.updateSecurityImage(imgUrl, key);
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
     * Inside the callbacks below, the name code means the response status: the callback parameter
     * shadows this method's code argument.
     */
    public void verifyChangePassword(String phone, String code, String key) {
        String url = ApiUrl.buildUrl("register/verify");
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        params.put("type", "change_password");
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
                    // Starting the countdown only happens when data is non-null and the view is
                    // attached.
                    view.startCountdown();
                }
            }


        }, new FailureListener() {
            @Override
            public void onReqeustFail(int code, String message) {
                view.hideLoading();
                ToastUtils.showFail(view, message);
                // After a failed check the old key is replaced: requestVerifyCode hands the screen
                // a new image and key through updateSecurityImage.
                requestVerifyCode();
            }
        }, this);
    }
}
