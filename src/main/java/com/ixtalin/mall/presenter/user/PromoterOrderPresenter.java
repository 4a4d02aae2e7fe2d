/*
 * Presenter that loads one page of promoter orders for PromoterOrderActivity and turns the nested
 * response into a flat list for a multi-type list view. persenterStart must run first, since it
 * stores the activity that loadOrders reads the page index from and reports results to. A
 * successful response is parsed with Gson and flattened into header and body items before being
 * passed to onOrdersLoaded. A failure hides the loading indicator and shows a toast.
 */
package com.ixtalin.mall.presenter.user;

import com.google.gson.Gson;
import com.ixtalin.commonlibrary.util.ToastUtils;
import com.ixtalin.mall.base.BaseMallPresenter;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.callback.MultiTypeItem;
import com.ixtalin.mall.model.personal.PromoterOrder;
import com.ixtalin.mall.model.personal.PromoterOrderBodyModel;
import com.ixtalin.mall.model.personal.PromoterOrderHeaderModel;
import com.ixtalin.mall.ui.activity.user.PromoterOrderActivity;
import com.ixtalin.networklibrary.networkpackge.request.FailureListener;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PromoterOrderPresenter extends BaseMallPresenter {
    private PromoterOrderActivity activity;

    @Override
    public void persenterStart(Object cxt) {
        // The cast throws ClassCastException if the presenter is started with any other kind of
        // object.
        setActivity((PromoterOrderActivity) cxt);
    }

    @Override
    public void persenterDestory() {
    }

    public void setActivity(PromoterOrderActivity activity) {
        this.activity = activity;
    }

    public void loadOrders() {
        String url = ApiUrl.buildUrl("spread/order");
        Map<String, String> params = new HashMap<>();
        // The page number comes from the activity as a string; each request asks for 10 rows.
        params.put("page", activity.currentPageIndex());
        params.put("limit", "10");
        RequestClient.getInstance().postForm(url, params, new SuccessListener() {
            @Override
            public void onRequestSuccess(String msg, int code, Object result) {
                // Responses that arrive after the view detaches, or that carry no result, are
                // dropped without touching the activity.
                if (!isViewAttached() || result == null) return;
                List<MultiTypeItem> datas = new ArrayList<>();
                PromoterOrder promoterOrder = new Gson().fromJson(result.toString(), PromoterOrder.class);
                // Each group becomes a header followed by its children. Groups with 2 and 1
                // children yield header, body, body, header, body: five items.
                if (promoterOrder.getList() != null && promoterOrder.getList().size() > 0) {
                    for (PromoterOrder.ListBean listBean : promoterOrder.getList()) {
                        PromoterOrderHeaderModel headerModel = new PromoterOrderHeaderModel();
                        headerModel.setCount(listBean.getCount());
                        headerModel.setTime(listBean.getTime());
                        datas.add(headerModel);
                        for (PromoterOrder.ListBean.Child child : listBean.getChild()) {
                            PromoterOrderBodyModel bodyModel = new PromoterOrderBodyModel();
                            bodyModel.setAvatar(child.getAvatar());
                            bodyModel.setNickname(child.getNickname());
                            bodyModel.setNumber(child.getNumber());
                            bodyModel.setOrder_id(child.getOrder_id());
                            bodyModel.setTime(child.getTime());
                            bodyModel.setType(child.getType());
                            datas.add(bodyModel);
                        }
                    }
                }
                // Called even when the list is empty, so the activity always receives the parsed
                // object together with a possibly empty item list.
                activity.onOrdersLoaded(promoterOrder, datas);
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int failureCode, String failureMsg) {
                // On failure the activity's loading indicator is hidden here, and the server's
                // failure message is shown as a toast.
                activity.hideLoading();
                ToastUtils.showFail(activity, failureMsg);
            }
        }, this);
    }
}
