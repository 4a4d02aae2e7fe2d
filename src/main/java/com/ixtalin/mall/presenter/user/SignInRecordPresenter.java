/*
 * Fetches one page of monthly sign-in records and flattens them into a single list of title and
 * item rows for SignInRecordActivity. persenterStart must run first so that view is set, because
 * loadSignInRecords reads the page index from the view before it sends the request. On success the
 * JSON payload is parsed into SignInRecord groups. Each group yields one SignInRecordTitle
 * followed by one SignInRecordItem per entry, and the whole list goes to showRecords. On failure
 * the loading indicator is hidden and the server message is shown as a toast.
 */
package com.ixtalin.mall.presenter.user;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.commonlibrary.util.ToastUtils;
import com.ixtalin.mall.base.BaseMallPresenter;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.callback.MultiTypeItem;
import com.ixtalin.mall.model.personal.SignInRecord;
import com.ixtalin.mall.model.personal.multiple.SignInRecordItem;
import com.ixtalin.mall.model.personal.multiple.SignInRecordTitle;
import com.ixtalin.mall.ui.activity.user.SignInRecordActivity;
import com.ixtalin.networklibrary.networkpackge.request.FailureListener;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignInRecordPresenter extends BaseMallPresenter {

    /**
     * Set by persenterStart through setView. Every request and callback dereferences it, so it
     * must be assigned before any load call.
     */
    private SignInRecordActivity view;

    @Override
    public void persenterStart(Object view) {
        this.setView((SignInRecordActivity) view);
    }

    @Override
    public void persenterDestory() {

    }

    public void setView(SignInRecordActivity view) {
        this.view = view;
    }

    /**
     * 请求签到记录
     */
    public void loadSignInRecords() {
        String url = ApiUrl.buildUrl("sign/month");
        Map<String, String> params;
        params = new HashMap<>(2);
        // The page number comes from the recycler view's current index, so the caller advances
        // that index before calling again for the next page. The limit fixes the page size at 10.
        params.put("page", String.valueOf(view.getRecyclerView().getPageIndex()));
        params.put("limit", "10");
        RequestClient.getInstance().getWithQuery(url, params, new SuccessListener() {
            @Override
            public void onRequestSuccess(String msg, int code, Object obj) {
                // Responses that arrive after the view has detached are dropped instead of
                // touching a stale activity.
                if (!isViewAttached()) {
                    return;
                }
                // A null payload leaves the view untouched: no rows are shown, and loading is not
                // hidden here.
                if (null != obj) {
                    List<SignInRecord> signInRecordList;
                    signInRecordList = new Gson().fromJson(obj.toString(), new TypeToken<List<SignInRecord>>() {
                    }.getType());
                    // Rows are interleaved in response order. For two months with 3 and 2 entries,
                    // the list holds a title, 3 items, a title and 2 items, seven rows in all.
                    List<MultiTypeItem> multiTypeItems = new ArrayList<>();
                    for (int j = 0; j < signInRecordList.size(); j++) {
                        SignInRecord signInRecord = signInRecordList.get(j);
                        SignInRecordTitle signInRecordTitle = new SignInRecordTitle();
                        signInRecordTitle.setTitle(StringUtils.toSafeString(signInRecord.getMonth()));
                        multiTypeItems.add(signInRecordTitle);
                        for (SignInRecord.ListBean bean : signInRecord.getList()) {
                            SignInRecordItem signInRecordItem = new SignInRecordItem();
                            signInRecordItem.setAdd_time(StringUtils.toSafeString(bean.getAdd_time()));
                            signInRecordItem.setNumber(StringUtils.toSafeString(bean.getNumber()));
                            signInRecordItem.setTitle(StringUtils.toSafeString(bean.getTitle()));
                            multiTypeItems.add(signInRecordItem);
                        }
                    }
                    view.showRecords(multiTypeItems);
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
