/*
 * Represents one activity floor: it inherits JumpABusinessBaseModel's state, adds a list of child
 * product entries, and reports itself as list item type 5.
 */
package com.ixtalin.mall.model.home.multiple;

import com.ixtalin.mall.callback.MultiTypeItem;
import com.ixtalin.mall.model.home.ActivityFloorImageChildModel;
import com.ixtalin.modellibrary.model.JumpABusinessBaseModel;

import java.util.List;

public class MultipleActivityFloorImageModel extends JumpABusinessBaseModel implements MultiTypeItem {


    /**
     * The list is stored by reference, and a null list stays null.
     */
    private List<ActivityFloorImageChildModel> product_list;

    public List<ActivityFloorImageChildModel> getProduct_list() {
        return product_list;
    }

    public void setProduct_list(List<ActivityFloorImageChildModel> product_list) {
        this.product_list = product_list;
    }

    @Override
    public int MultipleType() {
        return 5;
    }
}
