/*
 * Serves the group-buy product list screen. It loads the category titles and shows them on the
 * screen. It also handles joining a team by its code: it posts the code to the team detail
 * endpoint and opens the group page once that succeeds. Results go to the GroupProductListActivity
 * set through persenterStart or setActivity.
 */
package com.ixtalin.mall.group.presenter;

import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtalin.mall.base.BaseMallPresenter;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.model.shop.group.GroupCateTitleModel;
import com.ixtalin.mall.ui.activity.shop.group.GroupProductListActivity;
import com.ixtalin.mall.ui.activity.shop.group.GroupPutTogeTherActivity;
import com.ixtalin.networklibrary.networkpackge.request.FailureListener;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 团商品列表
 */

public class GroupProductListPresenter extends BaseMallPresenter {
    private GroupProductListActivity activity;

    @Override
    public void persenterStart(Object o) {
        setActivity((GroupProductListActivity) o);
    }

    @Override
    public void persenterDestory() {

    }

    public void setActivity(GroupProductListActivity activity) {
        this.activity = activity;
    }

    public void loadCategories() {
        // Fetches the category titles with no query, and the parsed list goes straight to
        // showCateTitles.
        final String url = ApiUrl.buildUrl("team/category");
        RequestClient.getInstance().getWithQuery(url, null, new SuccessListener() {
            @Override
            public void onRequestSuccess(String url, int tag, Object obj) {
                if (!isViewAttached() || obj == null) return;
                List<GroupCateTitleModel> teamCategoryDataList = new Gson().fromJson(obj.toString(), new TypeToken<List<GroupCateTitleModel>>() {
                }.getType());
                activity.showCateTitles(teamCategoryDataList);
            }
        }, new FailureListener() {
            // A failed category load shows nothing and leaves the loading state as it is.
            @Override
            public void onReqeustFail(int tag, String message) {
            }
        }, this);
    }


    /**
     * 参团
     */
    public void openFoundDetail(final String teamCode) {
        // The code is sent as found_code_sub and, on success, passed unchanged to the group page
        // under the same key; the response body itself is not read.
        String url = ApiUrl.buildUrl("team/found_detail");
        Map<String, String> params = new HashMap<>(1);
        params.put("found_code_sub", teamCode);

        RequestClient.getInstance().postForm(url, params, new SuccessListener() {
            @Override
            public void onRequestSuccess(String url, int tag, Object obj) {
                if (!isViewAttached() || obj == null) return;
                activity.hideLoading();
                Intent intent = new Intent(activity, GroupPutTogeTherActivity.class);
                intent.putExtra("found_code_sub", teamCode);
                activity.startActivity(intent);
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int tag, String message) {
                // The server message is shown before loading is cleared, so the user sees why
                // joining failed.
                activity.showFailedToast(message);
                activity.hideLoading();
            }
        }, this);
    }

}
