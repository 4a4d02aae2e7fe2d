/*
 * Fetches a product's review summary and pages of its reviews for a review activity. The page
 * index and page size come from the activity's recycler view, along with a filter type, and the
 * most recent filter type is stored for getType. Both requests hand parsed models to the activity,
 * and on failure they hide loading and show the server's message.
 */
package com.ixtalin.mall.presenter.shop;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtalin.mall.base.BaseMallPresenter;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.model.shop.EvalateHeaderModel;
import com.ixtalin.mall.model.shop.EvalateModel;
import com.ixtalin.mall.ui.activity.shop.ShopEvaluateActivity;
import com.ixtalin.networklibrary.networkpackge.request.FailureListener;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopEvaluatePresenter extends BaseMallPresenter {

    private ShopEvaluateActivity activity;
    /**
     * Type of the last reply request, read back through getType. It starts at 0.
     */
    private int type = 0;

    @Override
    public void persenterStart(Object object) {
        setActivity((ShopEvaluateActivity) object);
    }

    public void setActivity(ShopEvaluateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void persenterDestory() {

    }


    /**
     * Gets the summary header from reply/config/<productId>; replies after the view detaches, or
     * with no body, are dropped.
     */
    public void loadReplyConfig(String productId) {
        String reqUrl = ApiUrl.buildUrl("reply/config/" + productId);
        RequestClient.getInstance().getWithQuery(reqUrl, null, new SuccessListener() {
            @Override
            public void onRequestSuccess(String reqUrl, int code, Object success) {
                if (isViewAttached() && success != null) {
                    Gson gson = new Gson();
                    EvalateHeaderModel headerModel = gson.fromJson(success.toString(), EvalateHeaderModel.class);
                    activity.showHeader(headerModel);
                }

            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int code, String failure) {
                activity.hideLoading();
                activity.showFailedToast(failure);
            }
        }, this);
    }

    public void loadReplies(String productId, int type) {
        String reqUrl = ApiUrl.buildUrl("reply/list/" + productId);
        Map<String, String> reqArgs = new HashMap<>();
        // Paging is owned by the activity's recycler view, so this presenter keeps no page state
        // of its own; it sends whatever index and size the view reports at call time.
        reqArgs.put("page", String.valueOf(activity.getRecyclerView().getPageIndex()));
        reqArgs.put("limit", String.valueOf(activity.getRecyclerView().getPageCount()));
        // The filter type is sent as a number string, for example type 2 gives type=2 alongside
        // page and limit.
        reqArgs.put("type", String.valueOf(type));
        // Recorded before the request is sent, so getType reflects the latest request even while
        // it is pending or if it fails.
        this.type = type;
        RequestClient.getInstance().getWithQuery(reqUrl, reqArgs, new SuccessListener() {
            @Override
            public void onRequestSuccess(String reqUrl, int code, Object success) {
                if (isViewAttached() && success != null) {
                    Gson gson = new Gson();
                    List<EvalateModel> models = gson.fromJson(success.toString(),
                            new TypeToken<List<EvalateModel>>() {
                            }.getType());
                    // The parsed list is handed over unchanged; whether it is appended or replaces
                    // the current list is up to the activity.
                    activity.showEvaluates(models);
                }
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int code, String failure) {
                // Failures of both requests end the same way, with loading hidden and the message
                // shown.
                activity.hideLoading();
                activity.showFailedToast(failure);
            }
        }, this);
    }

    public int getType() {
        return type;
    }
}
