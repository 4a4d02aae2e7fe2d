/*
 * Supplies the member-center screen. checkMemberLevel calls user/level/detection and, once data
 * comes back, chains to loadMemberLevel, which turns the user/level/grade response into a
 * MemberLevel for the screen. loadTask fetches one level task by id, and loadHotProducts fetches a
 * page of ten hot products at the list view's current page index. Each response is rebuilt from
 * data.toString() by a new Gson instance, and each failure clears loading and shows the server's
 * error text.
 */
package com.ixtalin.mall.presenter.user;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtalin.commonlibrary.util.ToastUtils;
import com.ixtalin.mall.base.BaseMallPresenter;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.model.personal.MemberLevel;
import com.ixtalin.mall.model.personal.Recommended;
import com.ixtalin.mall.ui.activity.user.MemberCenterActivity;
import com.ixtalin.networklibrary.networkpackge.request.FailureListener;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemberCenterPresenter extends BaseMallPresenter {
    private MemberCenterActivity activity;

    @Override
    public void persenterStart(Object view) {
        setActivity((MemberCenterActivity)view);
    }

    public void setActivity(MemberCenterActivity activity){
        this.activity = activity;
    }

    /**
     * The detection response's content is never read; a non-null data value is only the signal to
     * go on and load the grade.
     */
    public void checkMemberLevel() {
        String url = ApiUrl.buildUrl("user/level/detection");
        RequestClient.getInstance().getWithQuery(url, null, new SuccessListener() {
            @Override
            public void onRequestSuccess(String msgInfo, int nextAct, Object data) {
                if(null == data || !isViewAttached()) return;
                loadMemberLevel();
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int errorType, String errorMsg) {
                activity.hideLoading();
                ToastUtils.showToast(activity,errorMsg);
            }
        }, this);
    }

    /**
     * Private because it runs only after detection succeeds in checkMemberLevel.
     */
    private void loadMemberLevel() {
        String url = ApiUrl.buildUrl("user/level/grade");
        RequestClient.getInstance().getWithQuery(url, null, new SuccessListener() {
            @Override
            public void onRequestSuccess(String msgInfo, int nextAct, Object data) {
                if(!isViewAttached() || null == data) return;
                // data.toString() turns the response object back into JSON text so Gson can map it
                // onto MemberLevel.
                MemberLevel level = new Gson().fromJson(data.toString(), MemberLevel.class);
                activity.onMemberLevelLoaded(level);
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int errorType, String errorMsg) {
                activity.hideLoading();
                ToastUtils.showToast(activity,errorMsg);
            }
        }, this);
    }

    public void loadTask(String taskId) {
        // taskId goes into the path as given: 7 yields user/level/task/7, and null yields
        // user/level/task/null.
        String url = ApiUrl.buildUrl(String.format("user/level/task/%s", taskId));
        RequestClient.getInstance().getWithQuery(url, null, new SuccessListener() {
            @Override
            public void onRequestSuccess(String msgInfo, int nextAct, Object data) {
                if(!isViewAttached() || null == data) return;
                MemberLevel.TaskBean task = new Gson().fromJson(data.toString(), MemberLevel.TaskBean.class);
                activity.showTaskProgress(task);
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int errorType, String errorMsg) {
                activity.hideLoading();
                ToastUtils.showToast(activity,errorMsg);
            }
        }, this);
    }

    public void loadHotProducts() {
        // String.format with no arguments returns its pattern unchanged, so this is
        // buildUrl("product/hot").
        String url = ApiUrl.buildUrl(String.format("product/hot"));
        Map<String, String> params = new HashMap<>();
        // The page comes from the recommended list view at call time, so which page is fetched
        // depends on that view's current index.
        params.put("page", String.valueOf(activity.getRecommendedListView().getPageIndex()));
        params.put("limit", "10");
        RequestClient.getInstance().getWithQuery(url, params, new SuccessListener() {
            @Override
            public void onRequestSuccess(String msgInfo, int nextAct, Object data) {
                if(!isViewAttached() || null == data) return;
                // The anonymous TypeToken keeps the List element type, so Gson builds Recommended
                // objects instead of generic maps.
                List<Recommended> recommendedList = new Gson().fromJson(data.toString(), new TypeToken<List<Recommended>>(){}.getType());
                activity.showRecommendedList(recommendedList);
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int errorType, String errorMsg) {
                activity.hideLoading();
                ToastUtils.showToast(activity,errorMsg);
            }
        }, this);
    }

    @Override
    public void persenterDestory() {

    }
}
