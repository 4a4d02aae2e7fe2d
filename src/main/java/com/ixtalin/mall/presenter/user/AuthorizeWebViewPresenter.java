/*
 * Finishes a web authorization by trading a code for a token and then loading the user's profile.
 * exchangeToken posts the code; when the response is a JSON object, it stores the token field in
 * UserPreference and then calls loadUserInfo. loadUserInfo uses the inherited readUserInfo, stores
 * the resulting LoginUserBean, and closes the AuthorizeWebViewActivity. The two requests run in
 * that order, and the activity closes only after both succeed. A failure at either step shows the
 * error message and leaves the screen open.
 */
package com.ixtalin.mall.presenter.user;

import com.google.gson.JsonObject;
import com.ixtalin.mall.base.BaseMallPresenter;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.ui.activity.user.AuthorizeWebViewActivity;
import com.ixtalin.modellibrary.model.user.LoginUserBean;
import com.ixtalin.networklibrary.networkpackge.request.FailureListener;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;
import com.ixtalin.sharepreferencelibrary.b.user.UserPreference;

import java.util.HashMap;
import java.util.Map;

public class AuthorizeWebViewPresenter extends BaseMallPresenter {
    private AuthorizeWebViewActivity activity;

    public void setActivity(AuthorizeWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void persenterDestory() {

    }

    @Override
    public void persenterStart(Object pragram) {
        activity = (AuthorizeWebViewActivity) pragram;
    }

    /**
     * 换取token
     *
     * @param tcode 授权码
     */
    public void exchangeToken(String tcode) {
        String url = ApiUrl.buildUrl("ucenter/token/app");
        Map<String, String> bodyParams = new HashMap<>(1);
        bodyParams.put("tcode", tcode);
        RequestClient.getInstance().postForm(url, bodyParams, new SuccessListener() {
            @Override
            public void onRequestSuccess(String message, int statusCode, Object response) {
                if (!isViewAttached() || response == null) {
                    return;
                }
                // A response that is not a JsonObject is ignored, so no token is stored and the
                // chain stops here.
                if (response instanceof JsonObject) {
                    JsonObject jsonObject = (JsonObject) response;
                    // A missing token field makes get return null, and getAsString then throws.
                    // The token is saved before loadUserInfo is called, so it is already in
                    // UserPreference when the profile request is made.
                    String token = jsonObject.get("token").getAsString();
                    UserPreference.getInstance().saveToken(token);

                    loadUserInfo();
                }

            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int errorCode, String errorMsg) {
                activity.showFailedToast(errorMsg);
            }
        }, this);
    }

    private void loadUserInfo() {
        readUserInfo(new SuccessListener() {
            @Override
            public void onRequestSuccess(String message, int statusCode, Object response) {
                if (!isViewAttached() || response == null) {
                    return;
                }
                // The success response is cast to LoginUserBean without a type check before it is
                // saved.
                LoginUserBean userBean = (LoginUserBean) response;
                UserPreference.getInstance().saveLoginUser(userBean, true);
                activity.finish();
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int errorCode, String errorMsg) {
                activity.showFailedToast(errorMsg);
            }
        });
    }
}
