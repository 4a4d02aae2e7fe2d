/*
 * Loads withdrawal records for WithdrawalRecordActivity and turns them into title and entry rows
 * for its recycler view. It uses the spread/commission/{type} path form, takes the page index from
 * the activity's recycler view, and asks for three per page. After the rows are handed over,
 * canLoadMore is checked against the raw group list, and stopLoadMore is called when it returns
 * false, which ends further paging. Failures hide loading and show the error text.
 */
package com.ixtalin.mall.presenter.user;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.commonlibrary.util.ToastUtils;
import com.ixtalin.mall.base.BaseMallPresenter;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.callback.MultiTypeItem;
import com.ixtalin.mall.model.personal.WithdrawalRecord;
import com.ixtalin.mall.model.personal.multiple.WithdrawalRecordItem;
import com.ixtalin.mall.model.personal.multiple.WithdrawalRecordTitle;
import com.ixtalin.mall.ui.activity.user.WithdrawalRecordActivity;
import com.ixtalin.networklibrary.networkpackge.request.FailureListener;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WithdrawalRecordPresenter extends BaseMallPresenter {
    private WithdrawalRecordActivity activity;

    public void setActivity(WithdrawalRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void persenterDestory() {
    }

    @Override
    public void persenterStart(Object pragram) {
        activity = (WithdrawalRecordActivity) pragram;
    }

    /**
     * 加载提现记录
     */
    public void loadWithdrawalRecords(String type) {
        // type is inserted as the final path segment; for example, type "a" yields
        // spread/commission/a.
        String url = ApiUrl.buildUrl(String.format("spread/commission/%s", type));
        Map<String, String> bodyParams = new HashMap<>(1);
        // The page index is read from the activity's recycler view when the request is built, so
        // the activity must be set by then.
        bodyParams.put("page", String.valueOf(activity.getRecyclerView().getPageIndex()));
        bodyParams.put("limit", "3");

        RequestClient.getInstance().getWithQuery(url, bodyParams, new SuccessListener() {
            @Override
            public void onRequestSuccess(String message, int statusCode, Object response) {
                if (!isViewAttached() || response == null) {
                    return;
                }

                Gson gson = new Gson();
                List<WithdrawalRecord> list = gson.fromJson(response.toString(), new TypeToken<List<WithdrawalRecord>>() {
                }.getType());

                // Each group adds one title row and then its entries; the list view adds this page's
                // rows to the earlier pages' rows.
                List<MultiTypeItem> rows = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    WithdrawalRecord commission = list.get(i);

                    WithdrawalRecordTitle title = new WithdrawalRecordTitle();
                    title.setTitle(StringUtils.toSafeString(commission.getTime()));
                    rows.add(title);

                    // A group with an empty list adds only its title row; a null list throws here.
                    for (WithdrawalRecord.ListBean listBean : commission.getList()) {
                        WithdrawalRecordItem item = new WithdrawalRecordItem();
                        item.setAdd_time(StringUtils.toSafeString(listBean.getAdd_time()));
                        item.setNumber(StringUtils.toSafeString(listBean.getNumber()));
                        item.setPm(listBean.getPm());
                        item.setTitle(StringUtils.toSafeString(listBean.getTitle()));

                        rows.add(item);
                    }
                }

                // The rows are handed over before the load-more check, so the last page is still
                // shown even when paging stops afterwards.
                activity.getRecyclerView().finishLoadAndUpdateData(rows);
                // canLoadMore receives the group list, not the flattened rows, so it counts
                // groups. For example, 3 groups with 4 entries each make 15 rows but only 3
                // groups.
                if (!activity.getRecyclerView().canLoadMore(list)) {
                    activity.getRecyclerView().stopLoadMore();
                }
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int errorCode, String errorMsg) {
                activity.hideLoading();
                ToastUtils.showToast(activity, errorMsg);
            }
        }, this);
    }
}
