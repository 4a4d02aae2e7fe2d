/*
 * Backs the coupon collection screen with two calls. loadCoupons reads the current page index from
 * the screen's refresh list and fetches ten coupons per page from coupons. It hands the parsed
 * list to showCoupons. receiveCoupon posts a coupon id to coupon/receive, shows a localized
 * success message and marks that coupon in the screen. The presenter only reads the page index, so
 * paging is advanced or reset on the screen's side.
 */
package com.ixtalin.mall.presenter.user;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtalin.commonlibrary.util.ToastUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseMallPresenter;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.model.personal.CouponCollectionCenter;
import com.ixtalin.mall.ui.activity.user.CouponCollectionCenterActivity;
import com.ixtalin.networklibrary.networkpackge.request.FailureListener;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;
import com.ixtalin.utilslibrary.ResourceUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponCollectionCenterPresenter extends BaseMallPresenter {

    /**
     * Activity set by persenterStart; loadCoupons reads it while building the request, so it must
     * be set before that call.
     */
    private CouponCollectionCenterActivity view;

    @Override
    public void persenterStart(Object o) {
        setView((CouponCollectionCenterActivity) o);
    }

    @Override
    public void persenterDestory() {

    }

    public void setView(CouponCollectionCenterActivity view) {
        this.view = view;
    }

    public void loadCoupons() {
        String url = ApiUrl.buildUrl("coupons");
        Map<String, String> params = new HashMap<>(2);
        // The page number is taken from the view on each call, so whatever page the refresh list
        // currently holds is the one fetched.
        params.put("page", String.valueOf(view.getSuperSmartRefreshRecyclerView().getPageIndex()));
        params.put("limit", "10");
        RequestClient.getInstance().getWithQuery(url, params, new SuccessListener() {
            @Override
            public void onRequestSuccess(String message, int code, Object data) {

                if (data == null || !isViewAttached()) {
                    return;
                }
                Gson gson= new Gson();
                Type type = new TypeToken<List<CouponCollectionCenter>>(){}.getType();
                // The TypeToken subclass keeps the List<CouponCollectionCenter> element type at
                // runtime; with a raw List, Gson would build generic maps instead of model
                // objects.
                List<CouponCollectionCenter> list = gson.fromJson(data.toString(), type);
                view.showCoupons(list);
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int code, String message) {
                view.hideLoading();
                ToastUtils.showToast(view, message);
            }
        }, this);
    }

    /**
     * Posts the id as a form field. The success handler ignores the server message and payload and
     * shows a fixed string resource.
     */
    public void receiveCoupon(int couponId){
        String url = ApiUrl.buildUrl("coupon/receive");
        Map<String,String> params = new HashMap<>(1);
        params.put("couponId",String.valueOf(couponId));
        RequestClient.getInstance().postForm(url,params, new SuccessListener() {
            @Override
            public void onRequestSuccess(String message, int code, Object data) {
                view.showSuccessToast(ResourceUtils.getString(view,R.string.successfully_received));
                // couponId is captured from the method argument, so the coupon marked is the one
                // that was requested.
                view.markCouponUsed(couponId);
            }
        },new FailureListener() {
            @Override
            public void onReqeustFail(int code, String message) {
                // The server's failure text is shown as is; loading is not touched on this path.
                view.showFailedToast(message);
            }
        },this);
    }
}
