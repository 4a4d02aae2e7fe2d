/*
 * Fetches one page of points tasks from "integral/task" and gives the parsed list to the tasks
 * fragment. The fragment must be stored through persenterStart first, since the page number,
 * display, loading state and toast context all come from it. Page size is fixed at 10, and results
 * are delivered only while the view is attached.
 */
package com.ixtalin.mall.integral.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtalin.commonlibrary.util.ToastUtils;
import com.ixtalin.mall.base.BaseMallPresenter;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.model.personal.IntegralTask;
import com.ixtalin.mall.ui.fragment.integral.IntregalCenterTaskFragment;
import com.ixtalin.networklibrary.networkpackge.request.FailureListener;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IntegralTaskPresenter extends BaseMallPresenter {

    private IntregalCenterTaskFragment taskFragment;

    @Override
    public void persenterStart(Object obj) {
        setTaskFragment((IntregalCenterTaskFragment) obj);
    }

    public void setTaskFragment(IntregalCenterTaskFragment taskFragment) {
        this.taskFragment = taskFragment;
    }

    public void loadTasks() {
        String url = ApiUrl.buildUrl("integral/task");

        Map<String, String> params = new HashMap<>();
        // The page is taken from the fragment's recycler view at call time, so it reflects
        // whatever index the list holds when loadTasks runs.
        params.put("page", String.valueOf(taskFragment.getRecyclerView().getPageIndex()));
        params.put("limit", "10");

        RequestClient.getInstance().getWithQuery(url, params, new SuccessListener() {
            @Override
            public void onRequestSuccess(String url, int requsetId, Object data) {
                // Late responses after detachment are ignored.
                if (!isViewAttached()) {
                    return;
                }
                if (data != null) {
                    // The TypeToken keeps the element type, so each entry becomes an IntegralTask.
                    List<IntegralTask> taskList = new Gson().fromJson(data.toString(), new TypeToken<List<IntegralTask>>() {
                    }.getType());
                    taskFragment.showTasks(taskList);
                }
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int failindex, String msg) {
                // Hides loading and toasts the message using the fragment's activity, whether or
                // not any tasks were already shown.
                taskFragment.hideLoading();
                ToastUtils.showToast(taskFragment.activity, msg);
            }
        }, IntegralTaskPresenter.this);
    }

    @Override
    public void persenterDestory() {

    }

}
