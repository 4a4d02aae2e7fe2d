/*
 * Fetches the joint-group order overview and passes its title entries to the bound activity.
 * persenterStart must run first, because it casts the passed object to MyJointGroupActivity and
 * stores it in the field that both callbacks use. loadTeamData then sends a GET with no query
 * parameters. On success it turns the response's "list" array into title models.
 */
package com.ixtalin.mall.group.presenter;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ixtalin.mall.base.BaseMallPresenter;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.model.shop.group.MyJointGroupOrderTitleModel;
import com.ixtalin.mall.ui.activity.shop.group.MyJointGroupActivity;
import com.ixtalin.networklibrary.networkpackge.request.FailureListener;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;

import java.util.List;

/**
 * 我参与的拼团
 */

public class MyJointGroupActivityPresenter extends BaseMallPresenter {
    private MyJointGroupActivity activity;

    @Override
    public void persenterStart(Object o) {
        MyJointGroupActivity mMyJointGroupActivity = (MyJointGroupActivity) o;
        setActivity(mMyJointGroupActivity);
    }

    @Override
    public void persenterDestory() {

    }

    public void setActivity(MyJointGroupActivity activity) {
        this.activity = activity;
    }

    /**
     * 获取拼团订单总览
     */
    public void loadTeamData() {
        String url = ApiUrl.buildUrl("order/team_data");
        RequestClient.getInstance().getWithQuery(url, null, new SuccessListener() {
            @Override
            public void onRequestSuccess(String msg, int requestCode, Object obj) {
                // Parsing happens only while the view is attached and the response object is
                // non-null; otherwise the result is dropped without any message.
                if (isViewAttached() && obj != null) {
                    JsonObject jsonObject = (JsonObject) obj;
                    // Only the "list" array of the response object is read; the TypeToken lets
                    // Gson build a typed List of title models rather than raw maps.
                    List<MyJointGroupOrderTitleModel> models = new Gson().fromJson(jsonObject.getAsJsonArray("list").toString(), new TypeToken<List<MyJointGroupOrderTitleModel>>() {
                    }.getType());
                    activity.showOrderTitles(models);
                }
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int requestCode, String msg) {
                // The server's message is shown as-is; no retry is made.
                activity.showFailedToast(msg);
            }
        }, this);
    }
}
