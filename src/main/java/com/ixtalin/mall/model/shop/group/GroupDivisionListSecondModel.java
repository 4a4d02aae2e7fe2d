package com.ixtalin.mall.model.shop.group;

/**
 * Team area shown on the right of the area list: the same fields as the left one, in the second layout.
 */
public class GroupDivisionListSecondModel extends GroupDivisionListFisrtModel {

    @Override
    public int MultipleType() {
        return 4;
    }
}
