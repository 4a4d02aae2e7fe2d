/*
 * Holds a category with a string id and name, plus a chosed flag that, unlike the other fields,
 * has a setter so it can be toggled.
 */
package com.ixtalin.mall.model.shop.group;

/**
 * Team product category ("team/category").
 */
public class GroupCateTitleModel {

    private String cate_name;
    private String id;
    private boolean chosed;

    public String getCate_name() {
        return cate_name;
    }

    public String getId() {
        return id;
    }

    public boolean isChosed() {
        return chosed;
    }

    public void setChosed(boolean chosed) {
        this.chosed = chosed;
    }
}
