/*
 * Mutable row model for one product of an order in a mixed list of rows, with a plain getter and
 * setter for every field. MultipleType() returns 2, so code reading it can tell this row from the
 * order header row, whose model returns 1.
 */
package com.ixtalin.mall.model.order.multiple;

import com.ixtalin.mall.callback.MultiTypeItem;

/**
 * Product row of an order in the order list.
 */
public class MyOrderMessageBodyModel implements MultiTypeItem {

    private int cart_num;
    private String image;
    private String price;
    /**
     * resoursePosition is only stored and returned here; the class neither computes nor checks it.
     */
    private int resoursePosition;
    private String store_name;

    public int getCart_num() {
        return cart_num;
    }

    public void setCart_num(int cart_num) {
        this.cart_num = cart_num;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getResoursePosition() {
        return resoursePosition;
    }

    public void setResoursePosition(int resoursePosition) {
        this.resoursePosition = resoursePosition;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    @Override
    public int MultipleType() {
        return 2;
    }
}
