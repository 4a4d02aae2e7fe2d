/*
 * A row with no data that reports type code 2 to a multi-type list.
 */
package com.ixtalin.mall.model.shop.group;

import com.ixtalin.mall.callback.MultiTypeItem;

public class MultipleMyGroupDivision implements MultiTypeItem {

    @Override
    public int MultipleType() {
        return 2;
    }
}
