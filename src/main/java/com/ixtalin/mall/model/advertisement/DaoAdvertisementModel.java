/*
 * Advertisement entry that adds one string field, multiple, to the fields inherited from
 * JumpABusinessBaseModel.
 */
package com.ixtalin.mall.model.advertisement;

import com.ixtalin.modellibrary.model.JumpABusinessBaseModel;

public class DaoAdvertisementModel extends JumpABusinessBaseModel {

    private String multiple;

    public String getMultiple() {
        return multiple;
    }

    public void setMultiple(String multiple) {
        this.multiple = multiple;
    }
}
