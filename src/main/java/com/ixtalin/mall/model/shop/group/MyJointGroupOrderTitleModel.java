package com.ixtalin.mall.model.shop.group;

/**
 * Team order tab with its count ("order/team_data").
 */
public class MyJointGroupOrderTitleModel {

    private int count;
    private String name;

    public int getCount() {
        return count;
    }

    public String getName() {
        return name;
    }
}
