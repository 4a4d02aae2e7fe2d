/*
 * Loads the promoter list for a fragment: loadPromoters builds a filter form, posts it to
 * spread/people, parses the reply into a PromotersList and passes it to onPromotersLoaded. The
 * fragment, stored by persenterStart through setFragment, supplies both the page index and the
 * context for failure toasts. Success leaves loading to the fragment; failure clears it and shows
 * the server's error text.
 */
package com.ixtalin.mall.presenter.user;

import com.google.gson.Gson;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.commonlibrary.util.ToastUtils;
import com.ixtalin.mall.base.BaseMallPresenter;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.model.personal.PromotersList;
import com.ixtalin.mall.ui.fragment.user.promoter.PromoterFragment;
import com.ixtalin.networklibrary.networkpackge.request.FailureListener;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;

import java.util.HashMap;
import java.util.Map;

public class PromoterPresenter extends BaseMallPresenter {
    /**
     * The view this presenter serves, set once by persenterStart and read by both callbacks and by
     * loadPromoters.
     */
    private PromoterFragment fragment;

    @Override
    public void persenterStart(Object view) {
        setFragment((PromoterFragment)view);
    }

    /**
     * The parameter is named activity but holds a PromoterFragment.
     */
    public void setFragment(PromoterFragment activity){
        this.fragment = activity;
    }

    /**
     * Each filter goes through StringUtils.toSafeString and all five keys are always put in the
     * form. The page comes from the list's current index, with 10 rows per page, and the whole
     * form is sent as a POST.
     */
    public void loadPromoters(String grade, String nickname, String sort) {
        String url = ApiUrl.buildUrl("spread/people");
        Map<String, String> params = new HashMap<>();
        // The nickname filter is sent under the key keyword, not nickname.
        params.put("keyword", StringUtils.toSafeString(nickname));
        params.put("sort", StringUtils.toSafeString(sort));
        params.put("page", String.valueOf(fragment.getSuperSmartRefreshPreLoadRecyclerView().getPageIndex()));
        params.put("grade", StringUtils.toSafeString(grade));
        params.put("limit", "10");

        RequestClient.getInstance().postForm(url, params, new SuccessListener() {
            @Override
            public void onRequestSuccess(String msgInfo, int nextAct, Object data) {
                // When the view is detached or data is null, onPromotersLoaded is not called.
                if(!isViewAttached() || null == data) return;
                PromotersList promoters = new Gson().fromJson(data.toString(), PromotersList.class);
                fragment.onPromotersLoaded(promoters);
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int errorType, String errorMsg) {
                fragment.hideLoading();
                // A fragment is not a Context itself, so the toast uses the fragment's
                // getContext().
                ToastUtils.showToast(fragment.getContext(), errorMsg);
            }
        }, this);
    }

    @Override
    public void persenterDestory() {

    }
}
