/*
 * Read-only points record with an add time, a mark, a number held as a String and an int pm; the
 * class attaches no meaning to pm's values.
 */
package com.ixtalin.mall.model.personal;

/**
 * Points record ("integral/list").
 */
public class IntegralList {

    private String add_time;
    private String mark;
    private String number;
    private int pm;

    public String getAdd_time() {
        return add_time;
    }

    public String getMark() {
        return mark;
    }

    public String getNumber() {
        return number;
    }

    public int getPm() {
        return pm;
    }
}
