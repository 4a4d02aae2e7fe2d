/*
 * Fetches a promoter ranking for PromotersRankingActivity. loadRanking sends the type as a query
 * parameter to the rank endpoint, turns the JSON array reply into a list of PromotersRanking and
 * passes it to showRanking. On failure it hides loading and toasts the server message.
 */
package com.ixtalin.mall.presenter.user;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtalin.commonlibrary.util.ToastUtils;
import com.ixtalin.mall.base.BaseMallPresenter;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.model.personal.PromotersRanking;
import com.ixtalin.mall.ui.activity.user.PromotersRankingActivity;
import com.ixtalin.networklibrary.networkpackge.request.FailureListener;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 推广排行榜
 */
public class PromotersRankingPresenter extends BaseMallPresenter {

    private PromotersRankingActivity activity;

    @Override
    public void persenterStart(Object o) {
        setActivity((PromotersRankingActivity) o);
    }

    @Override
    public void persenterDestory() {

    }

    public void setActivity(PromotersRankingActivity activity) {
        this.activity = activity;
    }


    /**
     * 加载排行列表
     */
    public void loadRanking(String type) {
        String url = ApiUrl.buildUrl("rank");
        // Capacity 1 because type is the only query parameter, and it is put in as given.
        Map<String, String> params = new HashMap<>(1);
        params.put("type", type);
        // 请求加载接口,继续下一步
        RequestClient.getInstance().getWithQuery(url, params, new SuccessListener() {
            @Override
            public void onRequestSuccess(String msg, int code, Object object) {
                if (!isViewAttached() || object == null) {
                    return;
                }
                // A TypeToken supplies the full List<PromotersRanking> type, which Gson cannot
                // recover from a class literal because of erasure. The reply must be a JSON array,
                // or parsing fails.
                List<PromotersRanking> list =  new Gson().fromJson(object.toString(), new TypeToken<List<PromotersRanking>>(){}.getType());
                activity.showRanking(list);

            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int errCode, String errMsg) {
                activity.hideLoading();
                ToastUtils.showToast(activity, errMsg);
            }
        }, this);
    }
}
