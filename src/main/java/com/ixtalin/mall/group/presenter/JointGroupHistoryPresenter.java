/*
 * Loads one page of the user's team history, ten entries at a time, using the page index held by
 * the activity's refresh list. Before handing the parsed model to the activity, it gives each team
 * member a role label taken from the found_desc texts in the same response. Failures hide the
 * loading state and show the server message.
 */
package com.ixtalin.mall.group.presenter;

import com.google.gson.Gson;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.base.BaseMallPresenter;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.model.shop.group.JointGroupHistoryModel;
import com.ixtalin.mall.ui.activity.shop.group.JointGroupHistoryActivity;
import com.ixtalin.networklibrary.networkpackge.request.FailureListener;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Presenter for JointGroupHistoryActivity; its only state is the activity reference.
 */
public class JointGroupHistoryPresenter extends BaseMallPresenter {
    private JointGroupHistoryActivity activity;

    @Override
    public void persenterStart(Object obj) {
        // The started object must be a JointGroupHistoryActivity, or the cast throws
        // ClassCastException.
        setActivity((JointGroupHistoryActivity) obj);
    }

    @Override
    public void persenterDestory() {

    }

    public void setActivity(JointGroupHistoryActivity activity) {
        this.activity = activity;
    }

    public void loadHistory() {
        String url = ApiUrl.buildUrl("team/found_history");
        Map<String, String> maps = new HashMap<>(2);
        // The page sent is whatever index the list holds at call time, so that index decides which
        // page the request returns.
        maps.put("page", String.valueOf(activity.getSuperSmartRefreshPreLoadRecyclerView().getPageIndex()));
        maps.put("limit", "10");
        RequestClient.getInstance().getWithQuery(url, maps, new SuccessListener() {
            @Override
            public void onRequestSuccess(String info, int status, Object obj) {
                if (!isViewAttached())
                    return;
                if (obj != null) {
                    Gson gson = new Gson();
                    JointGroupHistoryModel jointGroupHistoryModel = gson.fromJson(obj.toString(), JointGroupHistoryModel.class);
                    // Expects every history entry to carry a team_users array, since each member
                    // is visited to set its label.
                    Iterator<JointGroupHistoryModel.ListBean> iterator = jointGroupHistoryModel.getList().iterator();
                    while (iterator.hasNext()) {
                        JointGroupHistoryModel.ListBean listBeanMode1 = iterator.next();
                        Iterator<JointGroupHistoryModel.ListBean.TeamUsersBean> team_users = listBeanMode1.getTeam_users().iterator();
                        while (team_users.hasNext()) {
                            JointGroupHistoryModel.ListBean.TeamUsersBean teamUsersBean1 = team_users.next();
                            // Roles are checked in a fixed order: serving leader, then leader,
                            // then lottery winner. A member flagged as both serving leader and
                            // leader gets the serving-leader text. Members with none of these
                            // flags get an empty label.
                            if(teamUsersBean1.getIs_serves_leader() == 1){
                                teamUsersBean1.setDesc(StringUtils.toSafeString(jointGroupHistoryModel.getFound_desc().getServes_leader_desc()));
                            }else if(teamUsersBean1.getIs_leader() == 1){
                                teamUsersBean1.setDesc(StringUtils.toSafeString(jointGroupHistoryModel.getFound_desc().getLeader_desc()));

                            }else if(teamUsersBean1.getIs_lottery() ==1 ){
                                teamUsersBean1.setDesc(StringUtils.toSafeString(jointGroupHistoryModel.getFound_desc().getLottery_desc()));
                            }else{
                                teamUsersBean1.setDesc("");
                            }

                        }
                    }
                    // The model is passed on with the labels already filled, so the activity only
                    // has to display them.
                    activity.showHistory(jointGroupHistoryModel);
                }
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int status, String info) {
                activity.hideLoading();
                activity.showFailedToast(info);
            }
        }, this);
    }
}
