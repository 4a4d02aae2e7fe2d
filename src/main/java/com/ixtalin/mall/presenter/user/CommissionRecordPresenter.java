/*
 * Fetches commission records for a BillingRecordFragment and flattens them into one list of header
 * and entry rows. The record kind passed as type goes into the URL path, and the page index comes
 * from the fragment's recycler view, with ten per page. Each returned group becomes one
 * BillingRecordTitle followed by one BillingRecordItem for each of its entries, and the whole list
 * goes to showRecords. Failures hide loading and show the error using the fragment's activity.
 */
package com.ixtalin.mall.presenter.user;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.commonlibrary.util.ToastUtils;
import com.ixtalin.mall.base.BaseMallPresenter;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.callback.MultiTypeItem;
import com.ixtalin.mall.model.personal.SpreadCommission;
import com.ixtalin.mall.model.personal.multiple.BillingRecordItem;
import com.ixtalin.mall.model.personal.multiple.BillingRecordTitle;
import com.ixtalin.mall.ui.fragment.bill.BillingRecordFragment;
import com.ixtalin.networklibrary.networkpackge.request.FailureListener;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommissionRecordPresenter extends BaseMallPresenter {
    private BillingRecordFragment fragment;

    public void setFragment(BillingRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void persenterDestory() {

    }

    @Override
    public void persenterStart(Object pragram) {
        fragment = (BillingRecordFragment) pragram;
    }

    /**
     * 加载佣金记录
     */
    public void loadCommissionRecords(String type) {
        // type becomes the last path segment; for example, type "a" builds spread/commission/a.
        String url = ApiUrl.buildUrl(String.format("spread/commission/%s", type));
        Map<String, String> bodyParams = new HashMap<>();
        // The page index is read from the fragment's recycler view at call time, so the fragment
        // must be set by then.
        bodyParams.put("page", String.valueOf(fragment.getRecyclerView().getPageIndex()));
        bodyParams.put("limit", "10");

        RequestClient.getInstance().getWithQuery(url, bodyParams, new SuccessListener() {
            @Override
            public void onRequestSuccess(String message, int statusCode, Object response) {
                if (!isViewAttached() || response == null) {
                    return;
                }
                Gson gson = new Gson();
                List<SpreadCommission> list = gson.fromJson(response.toString(), new TypeToken<List<SpreadCommission>>() {
                }.getType());

                // Server order is kept. For example, two groups with 2 and 1 entries give five
                // rows: title, item, item, title, item.
                List<MultiTypeItem> datas = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    SpreadCommission commission = list.get(i);

                    BillingRecordTitle title = new BillingRecordTitle();
                    title.setTitle(StringUtils.toSafeString(commission.getTime()));
                    datas.add(title);

                    // A group with an empty list still adds its title row; a null list throws
                    // here, as the enhanced for loop does on null.
                    for (SpreadCommission.ListBean listBean : commission.getList()) {
                        BillingRecordItem item = new BillingRecordItem();
                        item.setAdd_time(StringUtils.toSafeString(listBean.getAdd_time()));
                        item.setNumber(StringUtils.toSafeString(listBean.getNumber()));
                        item.setTitle(StringUtils.toSafeString(listBean.getTitle()));
                        // pm is copied as-is, while the text fields go through toSafeString.
                        item.setPm(listBean.getPm());

                        datas.add(item);
                    }
                }
                fragment.showRecords(datas);
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int errorCode, String errorMsg) {
                fragment.hideLoading();
                // The toast takes the fragment's activity field as its context.
                ToastUtils.showToast(fragment.activity, errorMsg);
            }
        }, this);
    }
}
