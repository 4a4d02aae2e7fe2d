/*
 * Completes a WeChat login from WXEntryActivity as a chain of four requests, each started from the
 * previous one's success callback. The chain exchanges the authorization code for an access token
 * and openid, fetches the WeChat user profile, posts that profile to the app's third/wechat/auth
 * endpoint, and then loads the app user info. The auth response either asks for binding or carries
 * a token. For binding, an account key is broadcast locally and the activity closes. A token is
 * saved before the user info is fetched and stored. Any failure shows the message as a toast and
 * finishes the activity, and each request passes null as the last RequestClient argument.
 */
package com.ixtalin.mall.presenter.user;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixtalin.app.AppContext;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.commonlibrary.util.ToastUtils;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.wxapi.WXEntryActivity;
import com.ixtalin.modellibrary.model.user.LoginUserBean;
import com.ixtalin.networklibrary.networkpackge.request.FailureListener;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;
import com.ixtalin.sharepreferencelibrary.b.user.UserPreference;

import java.util.HashMap;
import java.util.Map;

public class WeChatLoginHelper {

    /**
     * Compared against the status field of the auth response to choose the binding branch.
     */
    public static final int CODE_BIND_REQUIRED = 401; // 需要绑定
    public static final int CODE_BIND_CONFLICT = 402;
    /**
     * Target of every loading, toast and finish call. The helper holds no other state, so data
     * moves along the chain only through method arguments.
     */
    private WXEntryActivity activity;

    public WeChatLoginHelper(WXEntryActivity activity) {
        this.activity = activity;
    }

    /**
     * 获取微信accessToken
     *
     * @param code
     */
    public void requestAccessToken(String code) {
        // The code is appended without encoding, and grant_type is fixed to authorization_code.
        // appid and secret are concatenated as they stand.
        String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid="
                + "&secret=" + ""
                + "&code=" + code
                + "&grant_type=authorization_code";
        RequestClient.getInstance().getWithQuery(url, null, new SuccessListener() {
            @Override
            public void onRequestSuccess(String msg, int code, Object obj) {
                // accessToken
                JsonObject tokenObject = (JsonObject) obj;
                String access_token = tokenObject.get("access_token").getAsString();
                String openId = tokenObject.get("openid").getAsString();

                requestUserInfo(access_token, openId);
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int error, String msg) {
                ToastUtils.showFail(activity, msg);
                activity.finish();
            }
        }, null);
    }

    /**
     * 请求WeChat用户信息
     *
     * @param accessToken
     * @param openid
     */
    private void requestUserInfo(String accessToken, String openid) {
        // The token and openid from the previous step form the query for the profile request.
        String url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + accessToken + "&openid=" + openid;
        RequestClient.getInstance().getWithQuery(url, null, new SuccessListener() {
            @Override
            public void onRequestSuccess(String msg, int code, Object obj) {
                // 获取微信用户信息
                JsonObject wxUserObject = (JsonObject) obj;
                loginWithWechat(wxUserObject);
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int error, String msg) {
                ToastUtils.showFail(activity, msg);
                activity.finish();
            }
        }, null);
    }


    /**
     * 微信联合登录
     *
     * @param wxUserObject
     */
    private void loginWithWechat(JsonObject wxUserObject) {
        // All eight profile fields must be present. The same values are then posted unchanged
        // under matching keys.
        String nickname = wxUserObject.get("nickname").getAsString();
        String sex = wxUserObject.get("sex").getAsString();
        String city = wxUserObject.get("city").getAsString();
        String province = wxUserObject.get("province").getAsString();
        String country = wxUserObject.get("country").getAsString();
        String headimgurl = wxUserObject.get("headimgurl").getAsString();
        String openid = wxUserObject.get("openid").getAsString();
        String unionid = wxUserObject.get("unionid").getAsString();

        String url = ApiUrl.buildUrl("third/wechat/auth");
        Map<String, String> params = new HashMap<>();
        params.put("openid", openid);
        params.put("nickname", nickname);
        params.put("sex", sex);
        params.put("province", province);
        params.put("city", city);
        params.put("country", country);
        params.put("headimgurl", headimgurl);
        params.put("unionid", unionid);
        RequestClient.getInstance().postForm(url, params, new SuccessListener() {
            @Override
            public void onRequestSuccess(String msg, int code, Object obj) {
                JsonObject responseObj = (JsonObject) obj;
                // Checking has first avoids reading a missing status. Only a status equal to
                // CODE_BIND_REQUIRED takes the binding branch; every other response, including one
                // with no status, must carry a token.
                if (responseObj.has("status") && responseObj.get("status").getAsInt() == CODE_BIND_REQUIRED) {
                    int status = responseObj.get("status").getAsInt();
                    String account_key = responseObj.get("account_key").getAsString();
                    // 发送微信绑定广播
                    Intent intent = new Intent("weixinBangDing");
                    intent.putExtra("accountKey", account_key);
                    intent.putExtra("status", status);
                    LocalBroadcastManager.getInstance(AppContext.getContext()).sendBroadcast(intent);
                    // 结束回调页面
                    activity.hideLoading();
                    activity.finish();
                } else {
                    String token = responseObj.get("token").getAsString();
                    // The token is saved before loadAppUserInfo starts. An empty token closes the
                    // activity without saving anything.
                    if (!StringUtils.isEmpty(token)) {
                        // 保存token
                        UserPreference.getInstance().saveToken(token);
                        //调用用户信息接口
                        loadAppUserInfo();
                    } else {
                        // token 为空
                        activity.hideLoading();
                        activity.finish();
                    }
                }
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int error, String msg) {
                ToastUtils.showFail(activity, msg);
                activity.finish();
            }
        }, null);
    }

    /**
     * 获取用户个人详细信息
     */
    private void loadAppUserInfo() {
        String url = ApiUrl.buildUrl("userInfo");
        RequestClient.getInstance().getWithQuery(url, null, new SuccessListener() {
            @Override
            public void onRequestSuccess(String msg, int code, Object obj) {
                activity.hideLoading();
                LoginUserBean loginUser = new Gson().fromJson(obj.toString(), LoginUserBean.class);
                UserPreference.getInstance().saveLoginUser(loginUser, true);
                // Finishing comes after saveLoginUser, which ends the chain once the user is
                // stored.
                activity.finish();
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int error, String msg) {
                ToastUtils.showFail(activity, msg);
                activity.finish();
            }
        }, null);
    }
}
