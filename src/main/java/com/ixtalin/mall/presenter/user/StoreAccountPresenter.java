/*
 * Drives StoreAccountActivity through three form POSTs: the account detail, the selectable log
 * choices and a paged account log. loadAccountDetail chains into loadAccountLog. When the detail
 * holds at least one account entry, the first entry is marked chosen and its type is used to fetch
 * the log; the detail itself is shown either way. loadAccountLog reads the page index, account
 * category and date text from the view at call time, so those widgets must hold current values
 * before it runs. Every success handler returns early once the view has detached.
 */
package com.ixtalin.mall.presenter.user;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.commonlibrary.util.ToastUtils;
import com.ixtalin.mall.base.BaseMallPresenter;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.model.personal.UserAccountChoice;
import com.ixtalin.mall.model.personal.UserAccountDetail;
import com.ixtalin.mall.model.personal.UserAccountLog;
import com.ixtalin.mall.ui.activity.user.StoreAccountActivity;
import com.ixtalin.networklibrary.networkpackge.request.FailureListener;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoreAccountPresenter extends BaseMallPresenter {

    /**
     * Assigned through setView from persenterStart, and read by every request and its callbacks.
     */
    private StoreAccountActivity view;

    @Override
    public void persenterStart(Object view) {
        this.setView((StoreAccountActivity) view);
    }

    @Override
    public void persenterDestory() {

    }

    public void setView(StoreAccountActivity view) {
        this.view = view;
    }

    /**
     * 请求用户账户详情
     *
     * @param accountId
     * @param accountSign
     */
    public void loadAccountDetail(String accountId, String accountSign) {
        String url = ApiUrl.buildUrl("user/account_detail");
        Map<String, String> params = new HashMap<>();
        // Blank ids are left out of the form rather than sent as empty values, so the server sees
        // only the keys the caller supplied.
        if (!StringUtils.isEmpty(accountId)) {
            params.put("account_id", accountId);
        }

        if (!StringUtils.isEmpty(accountSign)) {
            params.put("account_sign", accountSign);
        }

        RequestClient.getInstance().postForm(url, params, new SuccessListener() {
            @Override
            public void onRequestSuccess(String msg, int code, Object obj) {
                if (!isViewAttached()) {
                    return;
                }
                if (null != obj) {
                    // Loading is hidden only when a payload arrives; a null payload leaves the
                    // indicator as it is.
                    view.hideLoading();
                    UserAccountDetail userAccountDetail;
                    userAccountDetail = new Gson().fromJson(obj.toString(), UserAccountDetail.class);
                    // The first entry is marked chosen before showAccountDetail, so the view can
                    // render it as selected, and its type seeds the first log request. An empty
                    // list skips the log request entirely, but the detail is still shown.
                    if (userAccountDetail.getAccount_con().size() > 0) {
                        userAccountDetail.getAccount_con().get(0).setChosed(true);
                        loadAccountLog(
                                StringUtils.toSafeString(accountId),
                                StringUtils.toSafeString(accountSign),
                                userAccountDetail.getAccount_con().get(0).getType()
                        );
                    }
                    view.showAccountDetail(userAccountDetail);
                }

            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int error, String msg) {
                view.hideLoading();
                ToastUtils.showFail(view, msg);
            }
        }, this);
    }

    /**
     * 请求日志选择项
     *
     * @param type
     */
    public void loadAccountChoice(String type) {
        String url = ApiUrl.buildUrl("user/account_choice");
        Map<String, String> params = new HashMap<>(1);
        params.put("type", type);
        RequestClient.getInstance().postForm(url, params, new SuccessListener() {
            @Override
            public void onRequestSuccess(String msg, int code, Object obj) {
                if (!isViewAttached()) {
                    return;
                }
                if (null != obj) {
                    List<UserAccountChoice> userAccountChoices;
                    userAccountChoices = new Gson().fromJson(obj.toString(), new TypeToken<List<UserAccountChoice>>() {
                    }.getType());
                    // Uses the same first-item preselection as the detail list, so the view starts
                    // with one choice highlighted. An empty list is passed to the view unchanged.
                    if (userAccountChoices.size() > 0) {
                        userAccountChoices.get(0).setChosed(true);
                    }
                    view.showAccountChoices(userAccountChoices);
                }

            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int error, String msg) {
                view.hideLoading();
                ToastUtils.showFail(view, msg);
            }
        }, this);
    }

    /**
     * 获取账户日志列表
     *
     * @param accountId
     * @param accountSign
     * @param type
     */
    public void loadAccountLog(String accountId, String accountSign, String type) {
        String url = ApiUrl.buildUrl("user/account_log");
        Map<String, String> params;
        params = new HashMap<>();
        // Paging mirrors the sign-in list: the recycler view's page index with a fixed page size
        // of 10.
        params.put("page", String.valueOf(view.getRecyclerView().getPageIndex()));
        params.put("limit", "10");

        // 按账户分类组织参数
        if (view.getAccountType().equals("00")) {
            params.put("type", type);
            if (!StringUtils.isEmpty(accountId)) {
                params.put("account_id", accountId);
            } else {
                params.put("account_sign", accountSign);
            }
        } else if (view.getAccountType().equals("10")) {
            params.put("type", "all");
            params.put("account_id", "");
        }
        // The date filter is whatever text the date view currently displays, sent verbatim.
        params.put("date", view.getDateView().getText().toString());
        RequestClient.getInstance().postForm(url, params, new SuccessListener() {
            @Override
            public void onRequestSuccess(String msg, int code, Object obj) {
                if (!isViewAttached()) {
                    return;
                }
                if (null != obj) {
                    UserAccountLog userAccountLog;
                    userAccountLog = new Gson().fromJson(obj.toString(), UserAccountLog.class);
                    view.showAccountLog(userAccountLog);
                }

            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int error, String msg) {
                view.hideLoading();
                ToastUtils.showToast(view, msg);
            }
        }, this);
    }
}
