/*
 * Loads the refund-order list for ReturnShopActivity. It reuses the "order/list" endpoint with
 * type fixed to "-3" and takes the page from the activity's pagination. The JSON array is parsed
 * with Gson into ReturnShopModel objects and passed to updateList, and a failure shows its message
 * through showFailedToast. The activity must be set through persenterStart before loadReturnOrders
 * is called.
 */
package com.ixtalin.mall.presenter.order;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtalin.mall.base.BaseMallPresenter;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.model.order.ReturnShopModel;
import com.ixtalin.mall.ui.activity.order.ReturnShopActivity;
import com.ixtalin.networklibrary.networkpackge.request.FailureListener;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 退款订单
 */

public class ReturnOrderPresenter extends BaseMallPresenter {

    /**
     * Activity that supplies the page index and receives the list; both callbacks use it.
     */
    private ReturnShopActivity activity;

    @Override
    public void persenterStart(Object object) {
        // The cast throws ClassCastException unless the object passed in is a ReturnShopActivity.
        setActivity((ReturnShopActivity) object);
    }

    @Override
    public void persenterDestory() {

    }

    public void setActivity(ReturnShopActivity activity) {
        this.activity = activity;
    }

    /**
     * 获取退款列表
     */
    public void loadReturnOrders() {
        String url = ApiUrl.buildUrl("order/list");
        Map<String, String> parameters = new HashMap<>(3);
        // Type "-3" picks the refund orders from the shared list endpoint; unlike
        // OrderPresenter.loadOrders, no limit parameter is sent.
        parameters.put("type", "-3");
        parameters.put("page", String.valueOf(activity.getPagination().getPageIndex()));
        RequestClient.getInstance().getWithQuery(url, parameters, new SuccessListener() {
            @Override
            public void onRequestSuccess(String tag, int status, Object object) {
                // A null body or a detached view ends the callback before any parsing, so the list
                // stays unchanged.
                if (null == object || !isViewAttached()) {
                    return;
                }
                List<ReturnShopModel> shopModels = new Gson()
                        .fromJson(object.toString(), new TypeToken<List<ReturnShopModel>>() {
                        }.getType());
                activity.updateList(shopModels);
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int errorCode, String failureMessage) {
                activity.showFailedToast(failureMessage);
            }
        }, this);
    }
}
