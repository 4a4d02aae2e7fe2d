/*
 * A record row for a mixed list, filled by the caller through setters with one record's time,
 * amount, pm and title. Its MultipleType value 2 sets it apart from month rows, which return 1,
 * and WithdrawalRecordItem reuses it unchanged.
 */
package com.ixtalin.mall.model.personal.multiple;

import com.ixtalin.mall.callback.MultiTypeItem;

/**
 * Record row of the billing record list.
 */
public class BillingRecordItem implements MultiTypeItem {

    private String add_time;
    private String number;
    private int pm;
    private String title;

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getPm() {
        return pm;
    }

    public void setPm(int pm) {
        this.pm = pm;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns 2 while BillingRecordTitle returns 1; the two values keep item rows and month rows
     * apart, so changing either merges them.
     */
    @Override
    public int MultipleType() {
        return 2;
    }
}
