/*
 * Fetches the user's coupons from coupons/user/0 one page at a time, ten per page, taking the page
 * number from the screen as text. Gson parses the payload into a list of Coupon, which goes to
 * showCoupons. Failures hide loading and show the server message.
 */
package com.ixtalin.mall.presenter.user;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtalin.mall.base.BaseMallPresenter;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.model.personal.Coupon;
import com.ixtalin.mall.ui.activity.user.CouponListActivity;
import com.ixtalin.networklibrary.networkpackge.request.FailureListener;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponListPresenter extends BaseMallPresenter {

    /**
     * Activity set by persenterStart; loadUserCoupons reads the page text from it, so it must be
     * set before that call.
     */
    private CouponListActivity view;

    @Override
    public void persenterStart(Object o) {
        setView((CouponListActivity) o);
    }

    @Override
    public void persenterDestory() {

    }

    public void setView(CouponListActivity view) {
        this.view = view;
    }

    public void loadUserCoupons() {
        String url = ApiUrl.buildUrl("coupons/user/0");
        Map<String, String> params = new HashMap<>(2);
        params.put("limit", "10");
        // getPageIndexText already returns a string, so the page value is used without conversion,
        // unlike the other list presenters that wrap an int with String.valueOf.
        params.put("page", view.getPageIndexText());
        RequestClient.getInstance().getWithQuery(url, params, new SuccessListener() {
            @Override
            public void onRequestSuccess(String message, int code, Object data) {

                // A null payload or a detached view returns before showCoupons, so the screen gets
                // no list for this page.
                if (data == null) {
                    return;
                }

                if (!isViewAttached()) {
                    return;
                }

                Gson gson = new Gson();
                // The empty anonymous subclass is what records List<Coupon> as the target type for
                // Gson.
                Type type = new TypeToken<List<Coupon>>() {
                }.getType();
                List<Coupon> couponList = gson.fromJson(data.toString(), type);
                view.showCoupons(couponList);
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int code, String message) {
                view.hideLoading();
                view.showFailedToast(message);
            }
        }, this);

    }

}
