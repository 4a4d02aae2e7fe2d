/*
 * Loads and submits data for the sign-in center: the cycle config, the user's sign-in summary, the
 * latest sign-in records, and the sign-in action itself. Each method sends one request through
 * RequestClient, parses the JSON response with Gson into a model, and hands it to a matching show
 * method on the activity. Failures hide loading and toast the error text. signIn also builds the
 * reward and state texts shown in the success dialog. The methods do not depend on one another and
 * need only persenterStart to have set the activity.
 */
package com.ixtalin.mall.presenter.user;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtalin.commonlibrary.util.ToastUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseMallPresenter;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.model.personal.SignInCycle;
import com.ixtalin.mall.model.personal.SignInDetail;
import com.ixtalin.mall.model.personal.SignSuccessfully;
import com.ixtalin.mall.model.personal.UserSignInInformation;
import com.ixtalin.mall.ui.activity.user.SignInCenterActivity;
import com.ixtalin.networklibrary.networkpackge.request.FailureListener;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;
import com.ixtalin.sharepreferencelibrary.b.config.SysConfigPreference;
import com.ixtalin.utilslibrary.ResourceUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 签到presenter
 */
public class SignInCenterPresenter  extends BaseMallPresenter {
    /**
     * The view that every callback reports to, set by persenterStart.
     */
    private SignInCenterActivity activity;

    @Override
    public void persenterStart(Object mvpView) {
        // Casts the view. A view of any other type throws ClassCastException.
        setActivity((SignInCenterActivity) mvpView);
    }

    @Override
    public void persenterDestory() {

    }

    public void setActivity(SignInCenterActivity activity) {
        this.activity = activity;
    }

    /**
     * 加载签到配置
     */
    public void loadSignInConfig(){
        // Fetched with no parameters. Unlike the other loads, its success path never calls
        // hideLoading.
        String url = ApiUrl.buildUrl("sign/config");
        RequestClient.getInstance().getWithQuery(
                url,
                null,
                new SuccessListener() {
                    @Override
                    public void onRequestSuccess(String url, int requestCode, Object response) {

                        // Drops the result if the view has detached or the body is null.
                        if (!isViewAttached() || response == null){
                            return;
                        }

                        Gson gson = new Gson();
                        // The TypeToken keeps the List element type so Gson builds SignInCycle
                        // objects.
                        List<SignInCycle> datas = gson.fromJson(response.toString(), new TypeToken<List<SignInCycle>>(){}.getType());

                        activity.showSignInCycles(datas);
                    }
                },
                new FailureListener() {
                    @Override
                    public void onReqeustFail(int httpCode, String error) {

                        // Hides loading and toasts the error text exactly as received.
                        activity.hideLoading();
                        ToastUtils.showToast(activity, error);
                    }
                },
                this);
    }

    //加载签到用户信息
    public void loadUserSignInInfo() {

        String url = ApiUrl.buildUrl("sign/user");
        // Form fields all, integral and sign are each sent as the string 1.
        Map<String, String> params = new HashMap<>();
        params.put("all","1");
        params.put("integral","1");
        params.put("sign","1");

        RequestClient.getInstance().postForm(url,
                params,
                new SuccessListener() {
                    @Override
                    public void onRequestSuccess(String url, int requestCode, Object response) {

                        // hideLoading runs before the attachment and null checks, so loading is
                        // hidden even when the response is then dropped.
                        activity.hideLoading();

                        if (!isViewAttached() || response == null){
                            return;
                        }

                        Gson gson = new Gson();
                        UserSignInInformation userSignInInformation = gson.fromJson(response.toString(), UserSignInInformation.class);
                        //展示用户签到信息
                        activity.showUserInfo(userSignInInformation);
                    }
                },
                new FailureListener() {
                    @Override
                    public void onReqeustFail(int httpCode, String error) {

                        activity.hideLoading();
                        ToastUtils.showToast(activity, error);
                    }
                },this);
    }

    //加载签到列表
    public void loadSignInList() {
        String url = ApiUrl.buildUrl("sign/list");
        Map<String, String> params = new HashMap<>();
        // page 1 with limit 3 asks for only the first three records.
        params.put("page","1");
        params.put("limit","3");

        RequestClient.getInstance().getWithQuery(url,
                params,
                new SuccessListener() {
                    @Override
                    public void onRequestSuccess(String url, int requestCode, Object response) {

                     // As in loadUserSignInInfo, loading is hidden before the response is checked.
                     activity.hideLoading();

                        if (!isViewAttached() || response == null){
                            return;
                        }

                        Gson gson = new Gson();
                        List<SignInDetail> signInDetails = gson.fromJson(response.toString(), new TypeToken<List<SignInDetail>>(){}.getType());
                       //展示签到的列表
                        activity.showSignInDetails(signInDetails);
                    }

                },
                new FailureListener() {
                    @Override
                    public void onReqeustFail(int httpCode, String error) {
                        activity.hideLoading();
                        ToastUtils.showToast(activity, error);
                    }
                },
                this);
    }

    //签到
    public void signIn() {
        // Posted with no form fields. The sign-in itself happens on the server, and the response
        // carries the result.
        String url = ApiUrl.buildUrl("sign/integral");

        RequestClient.getInstance().postForm(url,
                null,
                new SuccessListener() {
                    @Override
                    public void onRequestSuccess(String url, int requestCode, Object response) {
                       activity.hideLoading();

                        if (!isViewAttached() || response == null){
                            return;
                        }
                        //积分单位
                        String textIntegral = SysConfigPreference.getInstance().getSysPubText().getText_integral();

                        Gson gson = new Gson();
                        SignSuccessfully signSuccessfully = gson.fromJson(response.toString(), SignSuccessfully.class);
                        // Joins the prefix string, the integral and the unit with no separators.
                        // For example, prefix P, integral 5 and unit U give P5U.
                        signSuccessfully.setProfit(String.format("%s%s%s", ResourceUtils.getString(activity, R.string.activity_sign_in_center_get), signSuccessfully.getIntegral(),textIntegral));
                        // The state text is always set from a local string, replacing whatever the
                        // parsed response held.
                        signSuccessfully.setState(ResourceUtils.getString(activity, R.string.activity_sign_in_center_sign_successfully));

                        //签到成功的对话框
                        activity.showSignSuccessDialog(signSuccessfully);
                    }
                },
                new FailureListener() {
                    @Override
                    public void onReqeustFail(int httpCode, String error) {
                   activity.hideLoading();
                        ToastUtils.showToast(activity, error);
                    }
                },
                this);
    }

}
