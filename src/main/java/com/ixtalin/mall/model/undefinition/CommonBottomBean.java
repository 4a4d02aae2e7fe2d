package com.ixtalin.mall.model.undefinition;

/**
 * Row of the bottom item popup.
 */
public class CommonBottomBean {

    private String name;
    private int postion;

    public String getName() {
        return name;
    }

    public int getPostion() {
        return postion;
    }
}
