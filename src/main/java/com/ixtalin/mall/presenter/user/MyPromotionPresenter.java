/*
 * Serves the promotions screen: loadCoupons fetches coupons/user/0 and parses it into a Coupon
 * list, and deleteCollection posts an id and a category to collect/del and shows the server
 * message as a success toast. Both success paths clear loading before the null-data and
 * attached-view check, so loading ends even when the response has no data. Failures clear loading
 * and show the server's error text.
 */
package com.ixtalin.mall.presenter.user;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtalin.commonlibrary.util.ToastUtils;
import com.ixtalin.mall.base.BaseMallPresenter;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.model.personal.Coupon;
import com.ixtalin.mall.ui.activity.user.MyPromotionActivity;
import com.ixtalin.networklibrary.networkpackge.request.FailureListener;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyPromotionPresenter extends BaseMallPresenter {
    private MyPromotionActivity activity;

    @Override
    public void persenterStart(Object view) {
        setActivity((MyPromotionActivity)view);
    }

    public void setActivity(MyPromotionActivity activity){
        this.activity = activity;
    }

    public void loadCoupons() {
        // The 0 in the path is fixed; no argument of this method changes it.
        String url = ApiUrl.buildUrl("coupons/user/0");
        RequestClient.getInstance().getWithQuery(url, null, new SuccessListener() {
            @Override
            public void onRequestSuccess(String msgInfo, int nextAct, Object data) {
                activity.hideLoading();
                if(null == data || !isViewAttached()) return;
                // TypeToken keeps the element type so Gson builds Coupon objects from the JSON
                // text.
                List<Coupon> coupons = new Gson().fromJson(data.toString(), new TypeToken<List<Coupon>>(){}.getType());
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int errorType, String errorMsg) {
                activity.hideLoading();
                ToastUtils.showToast(activity,errorMsg);
            }
        }, this);
    }

    /**
     * Both values are sent as given, with no empty or null filtering.
     */
    public void deleteCollection(String id, String category) {
        String url = ApiUrl.buildUrl("collect/del");
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("category", category);
        RequestClient.getInstance().postForm(url, params, new SuccessListener() {
            @Override
            public void onRequestSuccess(String msgInfo, int nextAct, Object data) {
                activity.hideLoading();
                if(!isViewAttached() || null == data) return;
                // data must be non-null for the toast to appear, though its content is not read;
                // the text shown is msgInfo.
                ToastUtils.showSuccess(activity, msgInfo);
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int errorType, String errorMsg) {
                activity.hideLoading();
                ToastUtils.showFail(activity, errorMsg);
            }
        }, this);
    }

    @Override
    public void persenterDestory() {

    }
}
