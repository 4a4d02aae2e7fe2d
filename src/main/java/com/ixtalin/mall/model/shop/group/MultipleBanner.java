/*
 * Wraps a list of JumpABusinessBaseModel items as one row of a multi-type list, reporting type
 * code 1 through MultipleType. MyJointGroupHeader returns the same code, so that value alone does
 * not tell the two apart.
 */
package com.ixtalin.mall.model.shop.group;

import com.ixtalin.mall.callback.MultiTypeItem;
import com.ixtalin.modellibrary.model.JumpABusinessBaseModel;

import java.util.List;

public class MultipleBanner implements MultiTypeItem {

    private List<JumpABusinessBaseModel> jumpABusinessBaseModelList;

    public List<JumpABusinessBaseModel> getJumpABusinessBaseModelList() {
        return jumpABusinessBaseModelList;
    }

    public void setJumpABusinessBaseModelList(List<JumpABusinessBaseModel> jumpABusinessBaseModelList) {
        this.jumpABusinessBaseModelList = jumpABusinessBaseModelList;
    }

    @Override
    public int MultipleType() {
        // A constant code; it is the same value MyJointGroupHeader returns.
        return 1;
    }
}
