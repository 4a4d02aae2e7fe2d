/*
 * Loads one withdrawal application's details for WithdrawalDetailsActivity. It posts the apply_id,
 * parses the payload into WithdrawalDetailModel and hands it to showWithdrawalDetail.
 * persenterStart must set the view first. Failures hide loading and show the server message
 * through the view's own failure toast.
 */
package com.ixtalin.mall.presenter.user;

import com.google.gson.Gson;
import com.ixtalin.mall.base.BaseMallPresenter;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.model.personal.WithdrawalDetailModel;
import com.ixtalin.mall.ui.activity.user.WithdrawalDetailsActivity;
import com.ixtalin.networklibrary.networkpackge.request.FailureListener;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;

import java.util.HashMap;
import java.util.Map;

public class WithdrawalDetailPresenter extends BaseMallPresenter {

    private WithdrawalDetailsActivity view;

    @Override
    public void persenterStart(Object view) {
        this.setView((WithdrawalDetailsActivity) view);
    }

    @Override
    public void persenterDestory() {

    }

    public void setView(WithdrawalDetailsActivity view) {
        this.view = view;
    }

    /**
     * 提现明细
     */
    public void loadWithdrawalResult(int apply_id){
        String url = ApiUrl.buildUrl("user/withdrawal_result");
        Map<String, String> params = new HashMap<>(1);
        // The int id is sent as its decimal string; for example, 1024 becomes "1024".
        params.put("apply_id", String.valueOf(apply_id));
        RequestClient.getInstance().postForm(url, params, new SuccessListener() {
            @Override
            public void onRequestSuccess(String msg, int code, Object obj) {
                // Responses that arrive after the view detaches are discarded.
                if (!isViewAttached()){
                    return;
                }
                // The payload is parsed from its toString form, so it must be JSON matching
                // WithdrawalDetailModel.
                WithdrawalDetailModel withdrawalDetailModel = new Gson().fromJson(obj.toString(), WithdrawalDetailModel.class);
                view.showWithdrawalDetail(withdrawalDetailModel);
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int error, String msg) {
                view.hideLoading();
                view.showFailedToast(msg);
            }
        }, this);
    }
}
