/*
 * Wraps a list of activities as one home-list row that reports kind 4.
 */
package com.ixtalin.mall.model.home.multiple;

import com.ixtalin.mall.callback.MultiTypeItem;
import com.ixtalin.mall.model.home.ActivityModel;

import java.util.List;

/**
 * Activity row of the home list.
 */
public class MultipleActivityModel implements MultiTypeItem {

    private List<ActivityModel> activityModelList;

    public List<ActivityModel> getActivityModelList() {
        return activityModelList;
    }

    /**
     * Keeps the given list reference, not a copy, so later changes to that list show up in this
     * row.
     */
    public void setActivityModelList(List<ActivityModel> activityModelList) {
        this.activityModelList = activityModelList;
    }

    @Override
    public int MultipleType() {
        return 4;
    }
}
