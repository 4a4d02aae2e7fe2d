/*
 * Fetches the customer-service contact list and hands the parsed entries back to the activity it
 * is bound to. persenterStart must run first so that view is set. The success callback
 * deserializes the response data into CustomerServiceModel objects and calls addServices, but only
 * while isViewAttached() holds and data is non-null.
 */
package com.ixtalin.mall.presenter.shop;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtalin.mall.base.BaseMallPresenter;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.model.shop.CustomerServiceModel;
import com.ixtalin.mall.ui.activity.shop.CustomerServiceActivity;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomerServicePresenter extends BaseMallPresenter{

    private CustomerServiceActivity view;

    @Override
    public void persenterStart(Object object) {
        setView((CustomerServiceActivity) object);
    }

    public void setView(CustomerServiceActivity view){
        this.view = view;
    }

    /**
     * method description 加载客服列表数据
     */
    public void loadServiceList(){
        String url = ApiUrl.buildUrl("unified/service/list");
        Map<String,String> requestParams = new HashMap<>();
        // ask_type is fixed here, so every call requests the same category; no failure listener is
        // given to this request.
        requestParams.put("ask_type","feisu");//问题类型
        RequestClient.getInstance().getWithQuery(url, requestParams, new SuccessListener() {
            @Override
            public void onRequestSuccess(String response, int code, Object data) {
                if (isViewAttached() && data != null) {
                    List<CustomerServiceModel> customerServiceModelList = new Gson().fromJson(data.toString(), new TypeToken<List<CustomerServiceModel>>(){}.getType());
                    view.addServices(customerServiceModelList);
                }
            }
        },this);
    }

    @Override
    public void persenterDestory() {

    }

}
