/*
 * Drives the add-account screen's two server calls: fetching the account choices and submitting a
 * new account. Both report to the AddAccountActivity held in a field, which is set by setActivity
 * or persenterStart. loadAccountChoices parses the response into UserAccountChoice objects for
 * showAccountChoices. commitAccount flattens an AddAccountCommitModel into form fields and, on
 * success, closes the activity with RESULT_OK. When either call fails, loading is hidden and the
 * server's error text is shown.
 */
package com.ixtalin.mall.presenter.user;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.base.BaseMallPresenter;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.model.personal.AddAccountCommitModel;
import com.ixtalin.mall.model.personal.UserAccountChoice;
import com.ixtalin.mall.ui.activity.user.AddAccountActivity;
import com.ixtalin.networklibrary.networkpackge.request.FailureListener;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddAccountPresenter extends BaseMallPresenter {
    /**
     * Receives every callback result, so it must be assigned through setActivity or persenterStart
     * before either request method runs, because the callbacks dereference it without a null
     * check.
     */
    private AddAccountActivity activity;

    public void setActivity(AddAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void persenterDestory() {

    }

    @Override
    public void persenterStart(Object pragram) {
        // The start parameter is cast directly, so passing anything other than an
        // AddAccountActivity throws ClassCastException here.
        activity = (AddAccountActivity) pragram;
    }
    /**
     * 账户选择
     */
    public void loadAccountChoices() {
        String url = ApiUrl.buildUrl("user/account_choice");
        Map<String, String> bodyParams = new HashMap<>(1);
        bodyParams.put("type", String.valueOf(2));
        RequestClient.getInstance().postForm(url, bodyParams, new SuccessListener() {
            @Override
            public void onRequestSuccess(String message, int statusCode, Object response) {
                // Drops the result when the view is no longer attached or the body is null,
                // leaving the activity as it was.
                if (!isViewAttached() || response == null) {
                    return;
                }
                Gson gson = new Gson();
                // The response's toString form is parsed as a JSON array of UserAccountChoice; a
                // body that is not an array makes Gson throw inside this callback.
                List<UserAccountChoice> list = gson.fromJson(response.toString(), new TypeToken<List<UserAccountChoice>>() {
                }.getType());

                activity.showAccountChoices(list);

            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int errorCode, String errorMsg) {
                activity.hideLoading();
                activity.showFailedToast(errorMsg);
            }
        }, this);
    }

    /**
     * 提交账户
     */
    public void commitAccount(AddAccountCommitModel commitModel,int pos) {
        String url = ApiUrl.buildUrl("user/account_user_add");

        Map<String,String> param = new HashMap<>();
        param.put("phone", StringUtils.toSafeString(commitModel.getPhone()));
        param.put("captcha",StringUtils.toSafeString(commitModel.getCaptcha()));
        // wid carries the caller's pos as a decimal string unchanged; for example, pos 2 is sent
        // as "2".
        param.put("wid",String.valueOf(pos));
        param.put("card_holder",StringUtils.toSafeString(commitModel.getCard_holder()));//银行卡姓名
        param.put("account",StringUtils.toSafeString(commitModel.getAccount()));
        param.put("open_bank",StringUtils.toSafeString(commitModel.getOpen_bank()));//银行名称
        param.put("open_sub_bank",StringUtils.toSafeString(commitModel.getOpen_sub_bank()));//支行
        param.put("realname",StringUtils.toSafeString(commitModel.getRealname()));
        RequestClient.getInstance().postForm(url, param, new SuccessListener() {
            @Override
            public void onRequestSuccess(String message, int statusCode, Object response) {
                if (!isViewAttached() || response == null) {
                    return;
                }
                // The success message is shown, then RESULT_OK is set, then the activity finishes;
                // setResult comes before finish so the screen that started this one receives the
                // result.
                activity.showSuccessToast(message);
                activity.setResult(Activity.RESULT_OK);
                activity.finish();

            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int errorCode, String errorMsg) {
                activity.hideLoading();
                activity.showFailedToast(errorMsg);
            }
        }, this);
    }


}
