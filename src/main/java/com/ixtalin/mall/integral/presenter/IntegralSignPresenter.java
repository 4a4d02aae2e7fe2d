/*
 * Posts a form request to "sign/user" and passes the parsed sign-in information to the points
 * center activity. The activity must be stored through persenterStart before loadSignInfo runs.
 * Both the success and failure paths clear the activity's loading state.
 */
package com.ixtalin.mall.integral.presenter;

import com.google.gson.Gson;
import com.ixtalin.commonlibrary.util.ToastUtils;
import com.ixtalin.mall.base.BaseMallPresenter;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.model.personal.UserSignInInformation;
import com.ixtalin.mall.ui.activity.user.IntegralCenterActivity;
import com.ixtalin.networklibrary.networkpackge.request.FailureListener;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;

import java.util.HashMap;
import java.util.Map;

public class IntegralSignPresenter extends BaseMallPresenter {

    private IntegralCenterActivity integralActivity;

    @Override
    public void persenterStart(Object obj) {
        setCenterActivity((IntegralCenterActivity) obj);
    }

    public void setCenterActivity(IntegralCenterActivity centerActivity) {
        this.integralActivity = centerActivity;
    }

//    获取用户签到信息
    public void loadSignInfo() {
        String url = ApiUrl.buildUrl("sign/user");
        Map<String, String> map = new HashMap<>();
        // Sent as a form field in the POST body, unlike the paged GET calls, which put page and
        // limit in the query string.
        map.put("all", "1");

        RequestClient.getInstance().postForm(url, map, new SuccessListener() {
            @Override
            public void onRequestSuccess(String url, int requsetId, Object data) {
                // Loading is hidden before the attachment check, so the indicator is cleared even
                // when the result is then discarded.
                integralActivity.hideLoading();
                if (!isViewAttached()) {
                    return;
                }
                if (data != null) {
                    // The response is one object, not a list. Null data leaves the display
                    // unchanged, although loading has already been hidden.
                    UserSignInInformation signModelList = new Gson().fromJson(data.toString(), UserSignInInformation.class);
                    integralActivity.showSignInInfo(signModelList);
                }
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int failindex, String msg) {
                integralActivity.hideLoading();
                // The activity itself serves as the toast context.
                ToastUtils.showToast(integralActivity, msg);
            }
        }, this);
    }

    @Override
    public void persenterDestory() {

    }
}
