/*
 * Fetches order statistics for the order screen. persenterStart stores the OrderActivity it is
 * given, and loadOrderData sends a GET to "order/data" with no query parameters. The response is
 * parsed with Gson into an OrderConsumptionModel and passed to updateOrderCounts. A failure shows
 * its message through showFailedToast. The activity has to be set before loadOrderData runs,
 * because both callbacks call it.
 */
package com.ixtalin.mall.presenter.order;

import com.google.gson.Gson;
import com.ixtalin.mall.base.BaseMallPresenter;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.model.order.OrderConsumptionModel;
import com.ixtalin.mall.ui.activity.order.OrderActivity;
import com.ixtalin.networklibrary.networkpackge.request.FailureListener;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;

import java.util.Map;

/**
 * 订单统计数据
 */
public class OrderDataPresenter extends BaseMallPresenter {


    /**
     * View that receives the results; it is set by persenterStart or setActivity and read inside
     * the request callbacks.
     */
    private OrderActivity activity;

    @Override
    public void persenterStart(Object object) {
        // The cast throws ClassCastException unless the object passed in is an OrderActivity.
        setActivity((OrderActivity) object);
    }

    @Override
    public void persenterDestory() {

    }

    public void setActivity(OrderActivity activity) {
        this.activity = activity;
    }

    /**
     * 获取订单统计数据
     */
    public void loadOrderData() {
        String url = ApiUrl.buildUrl("order/data");
        RequestClient.getInstance().getWithQuery(url, null, new SuccessListener() {
            @Override
            public void onRequestSuccess(String tag, int status, Object object) {
                // When the view is not attached or the body is null, the response is dropped and
                // the counts on screen stay as they were.
                if (isViewAttached()){
                    if (null == object){
                        return ;
                    }
                    //数据请求成功
                    OrderConsumptionModel consumptionModel = new Gson().fromJson(
                            object.toString(), OrderConsumptionModel.class);
                    activity.updateOrderCounts(consumptionModel);
                }
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int errorCode, String failureMessage) {
                activity.showFailedToast(failureMessage);
            }
        }, this);
    }
}
