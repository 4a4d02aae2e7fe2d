/*
 * Runs the two-step pay password change for UpdatePayPasswordActivity. sendVerifyCode first
 * fetches a verification key, then submitVerifyKey posts it with the logged-in user's phone and
 * starts the view's countdown on success. updatePayPassword is called once per step, selected by
 * isVerify. Step 1 sends phone and captcha and, on success, swaps the step-one layout for step
 * two. Step 2 sends the new and confirmed passwords and, on success, shows a toast and the popup.
 * Failures in every request hide loading and show the server message as a toast.
 */
package com.ixtalin.mall.presenter.user;

import android.view.View;

import com.google.gson.JsonObject;
import com.ixtalin.commonlibrary.util.ToastUtils;
import com.ixtalin.mall.base.BaseMallPresenter;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.ui.activity.user.UpdatePayPasswordActivity;
import com.ixtalin.networklibrary.networkpackge.request.FailureListener;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;
import com.ixtalin.sharepreferencelibrary.b.user.UserPreference;

import java.util.HashMap;
import java.util.Map;

public class UpdatePayPasswordPresenter extends BaseMallPresenter {

    /**
     * Set through setView by persenterStart, before any request runs.
     */
    private UpdatePayPasswordActivity view;

    @Override
    public void persenterStart(Object view) {
        this.setView((UpdatePayPasswordActivity) view);
    }

    @Override
    public void persenterDestory() {

    }

    public void setView(UpdatePayPasswordActivity view) {
        this.view = view;
    }

    /**
     * 获取验证码
     */
    public void sendVerifyCode() {
        String url = ApiUrl.buildUrl("verify_code");
        RequestClient.getInstance().getWithQuery(url, null, new SuccessListener() {
            @Override
            public void onRequestSuccess(String msg, int code, Object obj) {
                // Both a payload and an attached view are required. Otherwise the key submission
                // is skipped and the countdown never starts.
                if (null != obj && isViewAttached()) {
                    view.hideLoading();
                    // 获取验证key值
                    JsonObject verifyObject = (JsonObject) obj;
                    // The payload must be a JsonObject with a string "key" field. That key is
                    // forwarded to submitVerifyKey, which links the follow-up post to this fetch.
                    String verifyKey = verifyObject.get("key").getAsString();
                    submitVerifyKey(verifyKey);
                }
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int error, String msg) {
                view.hideLoading();
                ToastUtils.showFail(view, msg);
            }
        }, this);
    }

    /**
     * 提交验证码
     *
     * @param verifyKey
     */
    private void submitVerifyKey(String verifyKey) {
        String url = ApiUrl.buildUrl("register/verify");
        Map<String, String> params = new HashMap<>();
        // Reads the phone from the stored login user, so a login user must already be saved in
        // UserPreference.
        params.put("phone", UserPreference.getInstance().getLoginUser().getPhone());
        // code and type are fixed values; only key varies from call to call.
        params.put("code", "");
        params.put("type", "update_paypwd");
        params.put("key", verifyKey);

        RequestClient.getInstance().postForm(url, params, new SuccessListener() {
            @Override
            public void onRequestSuccess(String msg, int code, Object obj) {
                if (null != obj && isViewAttached()) {
                    view.hideLoading();
                    ToastUtils.showSuccess(view, msg);
                    view.startCountdown();
                }
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int error, String msg) {
                view.hideLoading();
                ToastUtils.showFail(view, msg);
            }
        }, this);
    }

    /**
     * 修改支付密码
     *
     * @param isVerify
     * @param phone
     * @param captcha
     * @param newPwd
     * @param rpwd
     */
    public void updatePayPassword(int isVerify, String phone, String captcha,
                                  String newPwd, String rpwd) {
        String url = ApiUrl.buildUrl("user/update_paypwd");
        Map<String, String> params = new HashMap<String, String>();
        // Any isVerify other than 1 or 2 leaves params empty, yet the request is still posted. The
        // success handler then only hides loading.
        if (isVerify == 1) {
            params.put("is_verify", String.valueOf(isVerify));
            params.put("phone", phone);
            params.put("captcha", captcha);
        } else if (isVerify == 2) {
            params.put("is_verify", String.valueOf(isVerify));
            params.put("new_password", newPwd);
            params.put("confirm_password", rpwd);
        }
        RequestClient.getInstance().postForm(url, params, new SuccessListener() {
            @Override
            public void onRequestSuccess(String msg, int code, Object obj) {
                if (!isViewAttached()) {
                    return;
                }
                view.hideLoading();

                // isVerify is captured from the call, so each response is handled by the step that
                // sent it.
                if (isVerify == 1) {
                    view.getStepOneLayout().setVisibility(View.GONE);
                    view.getStepTwoLayout().setVisibility(View.VISIBLE);
                } else if (isVerify == 2) {
                    view.showSuccessToast(msg);
                    view.showPopupWindow();
                }
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int error, String msg) {
                view.hideLoading();
                ToastUtils.showFail(view, msg);
            }
        }, this);
    }
}
