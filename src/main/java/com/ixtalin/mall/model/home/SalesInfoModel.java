/*
 * Carries the sales section's texts, a type number and its product rows. The rows are
 * MultipleSalesInfoChildModel objects, which report their own row kind, 11, so each row is a list
 * item in its own right.
 */
package com.ixtalin.mall.model.home;

import com.ixtalin.mall.model.home.multiple.MultipleSalesInfoChildModel;

import java.util.List;

/**
 * Home sales section: title texts and its product rows (salesInfo).
 */
public class SalesInfoModel {

    private String salesInfo;
    /**
     * No initializer, so this is null unless it is filled; callers should check it before
     * iterating.
     */
    private List<MultipleSalesInfoChildModel> salesList;
    private String salesMark;
    private String salesName;
    private int type;

    public String getSalesInfo() {
        return salesInfo;
    }

    public List<MultipleSalesInfoChildModel> getSalesList() {
        return salesList;
    }

    public String getSalesMark() {
        return salesMark;
    }

    public String getSalesName() {
        return salesName;
    }

    public int getType() {
        return type;
    }
}
