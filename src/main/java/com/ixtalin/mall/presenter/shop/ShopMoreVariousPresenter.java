/*
 * Loads one page of a list for a given groomId and hands the parsed ShopMoreVariousBean to the
 * activity. The page index comes from the activity's recycler view and no page size is sent, so
 * the server decides how many items a page holds.
 */
package com.ixtalin.mall.presenter.shop;

import com.google.gson.Gson;
import com.ixtalin.mall.base.BaseMallPresenter;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.model.shop.ShopMoreVariousBean;
import com.ixtalin.mall.ui.activity.shop.ShopMoreVariousActivity;
import com.ixtalin.networklibrary.networkpackge.request.FailureListener;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;
import com.ixtalin.utilslibrary.gson.MGson;

import java.util.HashMap;
import java.util.Map;

public class ShopMoreVariousPresenter extends BaseMallPresenter {

    private ShopMoreVariousActivity activity;

    @Override
    public void persenterStart(Object object) {
        setActivity((ShopMoreVariousActivity) object);
    }

    public void setActivity(ShopMoreVariousActivity activity) {
        this.activity = activity;
    }

    @Override
    public void persenterDestory() {

    }


    public void loadGroomList(int groomId) {

        String url = ApiUrl.buildUrl("groom/list/" + groomId);

        Map<String, String> reqArgs = new HashMap<>();
        // Only the page is sent; for example page index 3 requests groom/list/<groomId>?page=3.
        reqArgs.put("page", String.valueOf(activity.getRecyclerView().getPageIndex()));
        RequestClient.getInstance().getWithQuery(url, reqArgs, new SuccessListener() {
            @Override
            public void onRequestSuccess(String reqUrl, int code, Object success) {
                // Replies after the view detaches, or with no body, are dropped.
                if (isViewAttached() && success != null) {
                    Gson gson = new MGson().newGson();
                    ShopMoreVariousBean shopMoreVariousBean = gson.fromJson(success.toString(), ShopMoreVariousBean.class);
                    activity.showData(shopMoreVariousBean);
                }
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int code, String failure) {
                // A failure only shows the message; this method never hides a loading indicator.
                activity.showFailedToast(failure);
            }
        }, this);
    }
}
