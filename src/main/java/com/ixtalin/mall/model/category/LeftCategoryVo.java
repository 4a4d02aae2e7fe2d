/*
 * Holds one row of the left list: an id, a title, and a selected flag that setSelected can change
 * after the row is built.
 */
package com.ixtalin.mall.model.category;

/**
 * Row of the left category list.
 */
public class LeftCategoryVo {

    private String id;
    private String title;
    private boolean selected;//是否选中

    public LeftCategoryVo(String id, String title, boolean selected) {
        this.id = id;
        this.title = title;
        this.selected = selected;
    }

    /**
     * Leaves selected at the boolean default of false, so this gives the same result as the other
     * constructor called with false.
     */
    public LeftCategoryVo(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
