/*
 * Loads the user's bargain list page by page and cancels a bargain, reporting to
 * BargainListActivity. loadBargainList reads the current page index from the activity's refresh
 * view and asks for ten items. cancelBargain posts the bargain id; on success it resets that view
 * to page 1 and calls loadBargainList again, so the list is fetched from the start. Failures hide
 * loading and show the error text.
 */
package com.ixtalin.mall.presenter.user;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtalin.commonlibrary.util.ToastUtils;
import com.ixtalin.mall.base.BaseMallPresenter;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.model.personal.BargainListBean;
import com.ixtalin.mall.ui.activity.user.BargainListActivity;
import com.ixtalin.networklibrary.networkpackge.request.FailureListener;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BargainListPresenter extends BaseMallPresenter {
    private BargainListActivity activity;

    public void setActivity(BargainListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void persenterDestory() {
    }

    @Override
    public void persenterStart(Object pragram) {
        activity = (BargainListActivity) pragram;
    }

    /**
     * 加载砍价列表
     */
    public void loadBargainList() {
        String url = ApiUrl.buildUrl("bargain/user/list");
        Map<String, String> bodyParams = new HashMap<>(2);
        // The page index is read when the request is built; after a cancel it is 1, because
        // cancelBargain sets it before reloading.
        bodyParams.put("page", String.valueOf(activity.getSuperSmartRefreshRecyclerView().getPageIndex()));
        // The page size is ten. The request is a GET, so these pairs go into the query string even
        // though the map is named bodyParams.
        bodyParams.put("limit", "10");
        RequestClient.getInstance().getWithQuery(url, bodyParams, new SuccessListener() {
            @Override
            public void onRequestSuccess(String message, int statusCode, Object response) {
                if (!isViewAttached() || response == null) {
                    return;
                }
                Gson gson = new Gson();
                List<BargainListBean> list = gson.fromJson(response.toString(), new TypeToken<List<BargainListBean>>() {
                }.getType());
                // The parsed page, a JSON array of BargainListBean, is handed to
                // onBargainListLoaded.
                activity.onBargainListLoaded(list);
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int statusCode, String errorMsg) {
                activity.hideLoading();
                ToastUtils.showToast(activity, errorMsg);
            }
        }, this);
    }

    /**
     * 取消砍价
     */
    public void cancelBargain(String bargainId) {
        String url = ApiUrl.buildUrl("bargain/user/cancel");
        Map<String, String> bodyParams = new HashMap<>(1);
        bodyParams.put("bargainId", bargainId);
        RequestClient.getInstance().postForm(url, bodyParams, new SuccessListener() {
            @Override
            public void onRequestSuccess(String message, int statusCode, Object response) {
                if (!isViewAttached() || response == null) {
                    return;
                }
                activity.showSuccessToast(message);
                // The index must be reset before the reload, because loadBargainList reads it to
                // build the query; without this the reload would fetch whatever page the view was
                // on.
                activity.getSuperSmartRefreshRecyclerView().setPageIndex(1);
                loadBargainList();
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int statusCode, String errorMsg) {
                activity.hideLoading();
                // Cancel failures use showFail, while list-load failures use showToast.
                ToastUtils.showFail(activity, errorMsg);
            }
        }, this);
    }
}
