/*
 * Supplies the balance screen through three separate loads: balance items from user/balance/item,
 * a page of ten hot products, and the user record from user, which becomes a PersonalCenter for
 * updateBalanceInfo. Each response is rebuilt from data.toString() by Gson and sent to the
 * activity field that persenterStart sets. The item and product loads clear loading after showing
 * their lists. loadPersonalCenter clears loading only on failure, and shows no message then.
 */
package com.ixtalin.mall.presenter.user;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtalin.commonlibrary.util.ToastUtils;
import com.ixtalin.mall.base.BaseMallPresenter;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.model.personal.MyBalanceActivityList;
import com.ixtalin.mall.model.personal.PersonalCenter;
import com.ixtalin.mall.model.personal.Recommended;
import com.ixtalin.mall.ui.activity.user.MyBalanceActivity;
import com.ixtalin.networklibrary.networkpackge.request.FailureListener;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyBalancePresenter extends BaseMallPresenter {
    private MyBalanceActivity activity;

    @Override
    public void persenterStart(Object view) {
        setActivity((MyBalanceActivity)view);
    }

    public void setActivity(MyBalanceActivity activity){
        this.activity = activity;
    }

    public void loadBalanceItems() {
        String url = ApiUrl.buildUrl("user/balance/item");
        RequestClient.getInstance().getWithQuery(url, null, new SuccessListener() {
            @Override
            public void onRequestSuccess(String msgInfo, int nextAct, Object data) {
                if(!isViewAttached() || null == data) return;
                // The TypeToken keeps the element type so each entry becomes a
                // MyBalanceActivityList.
                List<MyBalanceActivityList> activityList =
                        new Gson().fromJson(data.toString(), new TypeToken<List<MyBalanceActivityList>>(){}.getType());
                // The list is handed over before loading is cleared.
                activity.showActivityList(activityList);
                activity.hideLoading();
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int errorType, String errorMsg) {
                activity.hideLoading();
                ToastUtils.showToast(activity,errorMsg);
            }
        }, this);
    }


    public void loadHotProducts() {
        String url = ApiUrl.buildUrl("product/hot");
        Map<String, String> params = new HashMap<>(2);
        // The page index is read from the activity's refresh list when the call is made; the map
        // is sized for page and limit.
        params.put("page", String.valueOf(activity.getSuperSmartRefreshPreLoadRecyclerView().getPageIndex()));
        params.put("limit", "10");

        RequestClient.getInstance().getWithQuery(url, params, new SuccessListener() {
            @Override
            public void onRequestSuccess(String msgInfo, int nextAct, Object data) {
                if(!isViewAttached() || null == data) return;
                List<Recommended> recommendedList = new Gson().fromJson(data.toString(), new TypeToken<List<Recommended>>(){}.getType());
                // The parsed page goes to finishLoadAndShowRecommended, and loading is cleared
                // only afterwards.
                activity.finishLoadAndShowRecommended(recommendedList);
                activity.hideLoading();
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int errorType, String errorMsg) {
                activity.hideLoading();
                ToastUtils.showToast(activity,errorMsg);
            }
        }, this);
    }

    public void loadPersonalCenter() {
        // The path is just user; the same record feeds the balance figures via updateBalanceInfo.
        String url = ApiUrl.buildUrl("user");
        RequestClient.getInstance().getWithQuery(url, null, new SuccessListener() {
            @Override
            public void onRequestSuccess(String msgInfo, int nextAct, Object data) {
                if(null == data || !isViewAttached()) return;
                PersonalCenter personalCenter = new Gson().fromJson(data.toString(), PersonalCenter.class);
                activity.updateBalanceInfo(personalCenter);
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int errorType, String errorMsg) {
                // Only loading is cleared; no error text is shown for this request.
                activity.hideLoading();
            }
        }, this);
    }

    @Override
    public void persenterDestory() {

    }
}
