/*
 * Fetches one page of points records from "integral/list" and hands the parsed list to the records
 * fragment. persenterStart must run before loadRecords, because the page number, the display and
 * the error toast all go through the stored fragment. The page size is fixed at 10, and results
 * reach the fragment only while the view is still attached.
 */
package com.ixtalin.mall.integral.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtalin.commonlibrary.util.ToastUtils;
import com.ixtalin.mall.base.BaseMallPresenter;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.model.personal.IntegralList;
import com.ixtalin.mall.ui.fragment.integral.IntregalCenterRecordFragment;
import com.ixtalin.networklibrary.networkpackge.request.FailureListener;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IntegralRecordPresenter extends BaseMallPresenter {

    private IntregalCenterRecordFragment recordFragment;

    @Override
    public void persenterStart(Object obj) {
        setRecordFragment((IntregalCenterRecordFragment) obj);
    }

    public void setRecordFragment(IntregalCenterRecordFragment recordFragment) {
        this.recordFragment = recordFragment;
    }

    public void loadRecords() {
        String url = ApiUrl.buildUrl("integral/list");

        Map<String, String> params = new HashMap<>();
        // The page index is read from the fragment's recycler view when the request is built. This
        // method never changes it.
        params.put("page", String.valueOf(recordFragment.getRecyclerView().getPageIndex()));
        params.put("limit", "10");

        RequestClient.getInstance().getWithQuery(url, params, new SuccessListener() {
            @Override
            public void onRequestSuccess(String url, int requsetId, Object data) {
                // A response that arrives after the view has detached is dropped, so the fragment
                // is not touched.
                if (!isViewAttached()) {
                    return;
                }
                // With null data nothing is parsed and nothing reaches the fragment on this path.
                if (data != null) {
                    // The anonymous TypeToken subclass keeps the generic List<IntegralList> type,
                    // so Gson builds IntegralList elements rather than generic maps.
                    List<IntegralList> integralList = new Gson().fromJson(data.toString(), new TypeToken<List<IntegralList>>() {
                    }.getType());
                    recordFragment.showRecords(integralList);
                }
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int failindex, String msg) {
                // Hides the loading state, then shows the request's message using the fragment's
                // activity as the toast context.
                recordFragment.hideLoading();
                ToastUtils.showToast(recordFragment.activity, msg);
            }
        }, IntegralRecordPresenter.this);
    }

    @Override
    public void persenterDestory() {

    }
}
