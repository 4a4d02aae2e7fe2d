/*
 * Mutable header row carrying one group's time label and order count, matching
 * PromoterOrder.ListBean. MultipleType() returns 1, against 2 for the order row.
 */
package com.ixtalin.mall.model.personal;

import com.ixtalin.mall.callback.MultiTypeItem;

/**
 * Month row of the promotion order list.
 */
public class PromoterOrderHeaderModel implements MultiTypeItem {

    private int count;
    private String time;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public int MultipleType() {
        return 1;
    }
}
