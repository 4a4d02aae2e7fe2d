/*
 * Loads the promoter list for the promoters screen. loadPromoters posts filter values to the
 * spread/people endpoint, parses the reply into a PromotersList and passes it to the
 * PromotersListActivity set by persenterStart or setActivity. Failures hide loading and toast the
 * server message.
 */
package com.ixtalin.mall.presenter.user;

import com.google.gson.Gson;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.commonlibrary.util.ToastUtils;
import com.ixtalin.mall.base.BaseMallPresenter;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.model.personal.PromotersList;
import com.ixtalin.mall.ui.activity.user.PromotersListActivity;
import com.ixtalin.networklibrary.networkpackge.request.FailureListener;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 推广人列表
 */
public class PromotersListPresenter extends BaseMallPresenter {

    /**
     * Target of both callbacks; must be set before loadPromoters is called.
     */
    private PromotersListActivity activity;

    @Override
    public void persenterStart(Object o) {
        setActivity((PromotersListActivity) o);
    }

    @Override
    public void persenterDestory() {

    }

    public void setActivity(PromotersListActivity activity) {
        this.activity = activity;
    }



    /**
     * 加载推广人列表
     */
    public void loadPromoters(String grade,String nickname,String sort) {
        // Grade, nickname and sort are each passed through StringUtils.toSafeString before going
        // into the form, and nickname is sent under the keyword field.
        String url = ApiUrl.buildUrl("spread/people");
        Map<String, String> params = new HashMap<>();
        params.put("keyword", StringUtils.toSafeString(nickname));
        params.put("sort", StringUtils.toSafeString(sort));
        // Page and limit are fixed, so each call asks for the first page of at most 10 entries. No
        // later page can be requested through this method.
        params.put("page", "1");
        params.put("grade", StringUtils.toSafeString(grade));
        params.put("limit", "10");
        // 请求加载接口,继续下一步
        RequestClient.getInstance().postForm(url, params, new SuccessListener() {
            @Override
            public void onRequestSuccess(String msg, int code, Object object) {
                if (!isViewAttached() || object == null) {
                    return;
                }
                // The whole body is parsed into one PromotersList and handed to
                // showPromoterCounts; a detached view or empty body is ignored above.
                PromotersList promotersList = new Gson().fromJson(object.toString(), PromotersList.class);
                activity.showPromoterCounts(promotersList);
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int errCode, String errMsg) {
                activity.hideLoading();
                ToastUtils.showToast(activity, errMsg);
            }
        }, this);
    }


}
