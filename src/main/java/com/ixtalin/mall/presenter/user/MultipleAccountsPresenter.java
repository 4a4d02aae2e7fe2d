/*
 * Loads the account list for the multiple-accounts screen: one GET to user/account_list, parsed by
 * Gson into a UserAccountList and passed to updateAccountData. The activity must be stored by
 * persenterStart before loadAccountList runs, because both callbacks use it. Failures clear
 * loading and report through the activity's own showFailedToast rather than ToastUtils.
 */
package com.ixtalin.mall.presenter.user;

import com.google.gson.Gson;
import com.ixtalin.mall.base.BaseMallPresenter;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.model.personal.UserAccountList;
import com.ixtalin.mall.ui.activity.user.MultipleAccountsActivity;
import com.ixtalin.networklibrary.networkpackge.request.FailureListener;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;

public class MultipleAccountsPresenter extends BaseMallPresenter {
    private MultipleAccountsActivity activity;

    @Override
    public void persenterStart(Object view) {
        setActivity((MultipleAccountsActivity)view);
    }

    public void setActivity(MultipleAccountsActivity activity){
        this.activity = activity;
    }

    public void loadAccountList() {
        String url = ApiUrl.buildUrl("user/account_list");
        RequestClient.getInstance().getWithQuery(url, null, new SuccessListener() {
            @Override
            public void onRequestSuccess(String msgInfo, int nextAct, Object data) {
                // A detached view or null data ends the callback before parsing, so nothing
                // reaches the screen.
                if(!isViewAttached() || null == data) return;
                // The response object is serialized back to JSON text with toString and mapped
                // onto UserAccountList.
                UserAccountList userAccountList = new Gson().fromJson(data.toString(), UserAccountList.class);
                activity.updateAccountData(userAccountList);
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int errorType, String errorMsg) {
                activity.hideLoading();
                activity.showFailedToast(errorMsg);
            }
        }, this);
    }

    @Override
    public void persenterDestory() {

    }
}
