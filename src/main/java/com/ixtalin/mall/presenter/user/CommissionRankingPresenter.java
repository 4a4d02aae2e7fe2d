/*
 * Loads the commission ranking for a type chosen by the caller. It sends a GET to brokerage_rank
 * with type as the query parameter. Gson then parses the payload's string form into a
 * CommissionRanking, which goes to the screen's showRanking. Failures hide loading and show the
 * server message as a plain toast.
 */
package com.ixtalin.mall.presenter.user;

import com.google.gson.Gson;
import com.ixtalin.commonlibrary.util.ToastUtils;
import com.ixtalin.mall.base.BaseMallPresenter;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.model.personal.CommissionRanking;
import com.ixtalin.mall.ui.activity.user.CommissionRankingActivity;
import com.ixtalin.networklibrary.networkpackge.request.FailureListener;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;

import java.util.HashMap;
import java.util.Map;

public class CommissionRankingPresenter extends BaseMallPresenter {

    /**
     * Activity passed to persenterStart; both callbacks dereference it, so it must be set first.
     */
    private CommissionRankingActivity view;

    @Override
    public void persenterStart(Object o) {
        setView((CommissionRankingActivity) o);
    }

    @Override
    public void persenterDestory() {

    }

    public void setView(CommissionRankingActivity view) {
        this.view = view;
    }

    public void loadRanking(String type) {
        String url = ApiUrl.buildUrl("brokerage_rank");
        Map<String,String> params = new HashMap<>(1);
        params.put("type",type);
        RequestClient.getInstance().getWithQuery(url, params, new SuccessListener() {
            @Override
            public void onRequestSuccess(String message, int code, Object data) {

                // Loading is hidden before the attached and null checks, so the indicator clears
                // even when the result is then dropped.
                view.hideLoading();
                if (!isViewAttached() || data == null) {
                    return;
                }
                // The payload is turned back into JSON text with toString and parsed by Gson into
                // the model, matching JSON keys to CommissionRanking's field names.
                CommissionRanking model = new Gson().fromJson(data.toString(), CommissionRanking.class);
                view.showRanking(model);
            }

        }, new FailureListener() {
            @Override
            public void onReqeustFail(int code, String message) {
                view.hideLoading();
                ToastUtils.showToast(view, message);
            }
        }, this);
    }

}
