/*
 * Month heading row that holds only a title. Its MultipleType value 1 keeps it apart from record
 * rows, which return 2; SignInRecordTitle and WithdrawalRecordTitle inherit it.
 */
package com.ixtalin.mall.model.personal.multiple;

import com.ixtalin.mall.callback.MultiTypeItem;

/**
 * Month row of the billing record list.
 */
public class BillingRecordTitle implements MultiTypeItem {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int MultipleType() {
        return 1;
    }
}
