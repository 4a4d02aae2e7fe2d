/*
 * Loads the bargain list for the bargain screen one page at a time, using the page index kept by
 * the screen's recycler view and a fixed limit of ten. persenterStart must run before
 * loadBargainList, because the request reads the stored activity. A successful reply is parsed as
 * a JSON array of BarginModel and passed to updateBargins; failures toast the error text.
 */
package com.ixtalin.mall.presenter.shop.bargain;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtalin.mall.base.BaseMallPresenter;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.model.shop.bargin.BarginModel;
import com.ixtalin.mall.ui.activity.shop.bargain.BargainActivity;
import com.ixtalin.networklibrary.networkpackge.request.FailureListener;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BargainListPresenter extends BaseMallPresenter {


    private BargainActivity activity;

    @Override
    public void persenterStart(Object o) {
        setActivity((BargainActivity) o);
    }

    @Override
    public void persenterDestory() {

    }

    public void setActivity(BargainActivity activity) {
        this.activity = activity;
    }

    /**
     * 加载砍价列表
     */
    public void loadBargainList() {
        String url = ApiUrl.buildUrl("bargain/list");
        final Map<String, String> map = new HashMap<>(2);
        map.put("page", String.valueOf(activity.getRecyclerView().getPageIndex()));
        // The limit is always the string "10", and the page number comes only from the recycler
        // view's page index.
        map.put("limit", "10");
        RequestClient.getInstance().getWithQuery(url, map, new SuccessListener() {
            @Override
            public void onRequestSuccess(String url, int requestId, Object obj) {
                // A detached view or a null body ends the callback before parsing, leaving the
                // list unchanged.
                if (!isViewAttached())
                    return;
                if (null == obj)
                    return;

                String jsonArray = obj.toString();
                List<BarginModel> barginModels = new Gson().fromJson(jsonArray, new TypeToken<List<BarginModel>>() {
                }.getType());
                activity.updateBargins(barginModels);
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int requestId, String error) {
                activity.showFailedToast(error);
            }
        }, this);
    }
}
