/*
 * Wraps a list of RollBean entries as one MultiTypeItem with the fixed code 3, so a whole roll
 * travels as a single item.
 */
package com.ixtalin.mall.model.home.multiple;

import com.ixtalin.mall.callback.MultiTypeItem;
import com.ixtalin.mall.model.home.RollBean;

import java.util.List;

public class MultipleRollBean implements MultiTypeItem {



    private List<RollBean> rollBeanList;

    public List<RollBean> getRollBeanList() {
        return rollBeanList;
    }

    public void setRollBeanList(List<RollBean> rollBeanList) {
        this.rollBeanList = rollBeanList;
    }

    @Override
    public int MultipleType() {
        return 3;
    }
}
