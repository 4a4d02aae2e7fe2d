/*
 * Handles sign-in by password or by SMS code. login and loginByMobile each post credentials, read
 * a token from the response, save it through UserPreference and then call loadUserInfo, which
 * stores the user and closes the screen; an empty token only clears loading. For the SMS path,
 * requestVerifyCode obtains a key and gives the screen an sms_captcha image URL built from it, and
 * verifyLoginCode posts phone, image code and key to register/verify with type login. The activity
 * field set in persenterStart receives every result.
 */
package com.ixtalin.mall.presenter.user;

import com.google.gson.JsonObject;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.commonlibrary.util.ToastUtils;
import com.ixtalin.mall.base.BaseMallPresenter;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.ui.activity.user.LoginActivity;
import com.ixtalin.modellibrary.model.user.LoginUserBean;
import com.ixtalin.networklibrary.networkpackge.request.FailureListener;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;
import com.ixtalin.sharepreferencelibrary.b.user.UserPreference;

import java.util.HashMap;
import java.util.Map;

public class LoginPresenter extends BaseMallPresenter {
    private LoginActivity activity;

    @Override
    public void persenterStart(Object view) {
        setActivity((LoginActivity)view);
    }

    public void setActivity(LoginActivity activity){
        this.activity = activity;
    }

    public void login(String account, String password) {
        String url = ApiUrl.buildUrl("login");
        // Sized for the two form fields.
        Map<String, String> params = new HashMap<>(2);
        params.put("account", account);
        params.put("password", password);
        RequestClient.getInstance().postForm(url, params, new SuccessListener() {
            @Override
            public void onRequestSuccess(String msgInfo, int nextAct, Object data) {
                if(null == data || !isViewAttached()) return;
                JsonObject jobj = (JsonObject) data;
                // If the response has no token field, get returns null and getAsString throws
                // before the empty check below is reached.
                String token = jobj.get("token").getAsString();
                // Only a non-empty token is saved and followed by the user-info request; an empty
                // token clears loading and leaves the screen open with no message.
                if(!StringUtils.isEmpty(token)){
                    UserPreference.getInstance().saveToken(token);
                    loadUserInfo();
                }else{
                    activity.hideLoading();
                }

            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int errorType, String errorMsg) {
                activity.hideLoading();
                ToastUtils.showToast(activity, errorMsg);
            }
        }, this);
    }
    /**
     * Runs only after a token has been saved. It stores the returned LoginUserBean through
     * saveLoginUser with the flag true, clears loading and closes the screen.
     */
    private void loadUserInfo(){
        this.readUserInfo(new SuccessListener() {
            @Override
            public void onRequestSuccess(String msgInfo, int nextAct, Object data) {
                // data is cast to LoginUserBean with no null or isViewAttached check before the
                // cast and the save.
                LoginUserBean busData = (LoginUserBean) data;
                UserPreference.getInstance().saveLoginUser(busData,true);
                activity.hideLoading();
                activity.finish();
            }
        },new FailureListener() {
            @Override
            public void onReqeustFail(int errorType, String errorMsg) {
                activity.hideLoading();
                ToastUtils.showToast(activity, errorMsg);
            }
        });
    }

    /**
     * Posts phone and SMS captcha to login/mobile, then follows the same token and user-info path
     * as login.
     */
    public void loginByMobile(String phone, String captcha, String spread){
        String url = ApiUrl.buildUrl("login/mobile");
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("captcha",captcha);
        // spread is left out of the form entirely when null or empty, rather than sent as a blank
        // value.
        if(!StringUtils.isEmpty(spread))
            params.put("spread", spread);
        RequestClient.getInstance().postForm(url, params, new SuccessListener() {
            @Override
            public void onRequestSuccess(String msgInfo, int nextAct, Object data) {
                if(null == data || !isViewAttached()) return;
                JsonObject jobj = (JsonObject) data;
                String token = jobj.get("token").getAsString();
                if(!StringUtils.isEmpty(token)){
                    UserPreference.getInstance().saveToken(token);
                    loadUserInfo();
                }else{
                    activity.hideLoading();
                }

            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int errorType, String errorMsg) {
                activity.hideLoading();
                ToastUtils.showToast(activity, errorMsg);
            }
        }, this);
    }

    public void requestVerifyCode() {
        String verifyCodeUrl = ApiUrl.buildUrl("verify_code");
        RequestClient.getInstance().getWithQuery(verifyCodeUrl, null, new SuccessListener() {
            @Override
            public void onRequestSuccess(String msgInfo, int nextAct, Object data) {
                if(null == data || !isViewAttached()) return;
                // Loading is cleared before parsing, so it ends even if reading the key then
                // throws.
                activity.hideLoading();
                JsonObject jobj = (JsonObject) data;
                String key = jobj.get("key").getAsString();
                // With a key of abc the URL is buildUrl("sms_captcha") followed by ?key=abc;
                // String.format inserts the key without URL encoding.
                String url = String.format("%s?key=%s", ApiUrl.buildUrl("sms_captcha"), key);
                // The key goes to the screen with the image URL so it can be sent back to
                // verifyLoginCode along with the typed code.
                activity.updateSecurityImage(url, key);
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int errorType, String errorMsg) {
                activity.hideLoading();
                ToastUtils.showToast(activity,errorMsg);
            }
        }, this);
    }

    /**
     * Asks the server to check the image code against its key and send the SMS; the countdown
     * starts only after that succeeds.
     */
    public void verifyLoginCode(String phone, String captcha, String key) {
        String url = ApiUrl.buildUrl("register/verify");
        // Sized for the four form fields.
        Map<String, String> params = new HashMap<>(4);
        params.put("phone", phone);
        params.put("code", captcha);
        params.put("type", "login");
        params.put("key", key);
        RequestClient.getInstance().postForm(url, params, new SuccessListener() {
            @Override
            public void onRequestSuccess(String msgInfo, int nextAct, Object data) {
                if(null == data || !isViewAttached()) return;
                activity.showSuccessToast(msgInfo);
                activity.hideLoading();
                activity.startCountdown();
            }
        }, new FailureListener() {
            // After showing the error this calls requestVerifyCode, which loads a new image URL
            // and key for the next attempt.
            @Override
            public void onReqeustFail(int errorType, String errorMsg) {
                activity.hideLoading();
                activity.showFailedToast(errorMsg);
                //获取新key
                requestVerifyCode();
            }
        }, this);
    }

    @Override
    public void persenterDestory() {

    }
}
