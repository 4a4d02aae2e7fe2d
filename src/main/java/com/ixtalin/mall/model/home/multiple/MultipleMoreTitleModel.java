/*
 * Holds one title row with a "more" entry. Its info, mark, title and type each have a getter and a
 * setter, so callers fill the row step by step, and it reports kind 12.
 */
package com.ixtalin.mall.model.home.multiple;

import com.ixtalin.mall.callback.MultiTypeItem;

/**
 * Section title row with a "more" entry in the home list.
 */
public class MultipleMoreTitleModel implements MultiTypeItem {

    private String info;
    private String mark;
    private String titleName;
    /**
     * Defaults to 0 until setType is called.
     */
    private int type;
    private int clickType;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setClickType(int clickType) {
        this.clickType = clickType;
    }

    /**
     * The fixed kind 12, which differs from every other row kind shown here.
     */
    @Override
    public int MultipleType() {
        return 12;
    }
}
