/*
 * Holds one row of the right list, either a group title or a child category. Every field has a
 * setter, so rows are built step by step. fakePosition links the row to an index in the left list.
 */
package com.ixtalin.mall.model.category;

/**
 * Row of the right category list: a group title or a child category.
 */
public class RightCategoryVo {

    /**
     * Defaults to 0, which points to the first left row until setFakePosition is called.
     */
    private int fakePosition;//对应左侧列表的位置
    private String id;
    private String image;
    /**
     * Defaults to 0, which is not the title value 1, so a row built without calling setItemType
     * counts as a child category.
     */
    private int itemType;//1:分组标题 其它:子分类
    private String title;

    public int getFakePosition() {
        return fakePosition;
    }

    public void setFakePosition(int fakePosition) {
        this.fakePosition = fakePosition;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
