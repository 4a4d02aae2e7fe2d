/*
 * A JumpABusinessBaseModel that can be used as a MultiTypeItem, always reporting type code 2, the
 * same code MultipleCoursePartitionBean uses.
 */
package com.ixtalin.mall.model.home.multiple;

import com.ixtalin.mall.callback.MultiTypeItem;
import com.ixtalin.modellibrary.model.JumpABusinessBaseModel;

public class MultipleMenu extends JumpABusinessBaseModel implements MultiTypeItem {

    @Override
    public int MultipleType() {
        return 2;
    }
}
