/*
 * Holds one product row of a team order with image, name, suk, price, order id and join and left
 * people counts, all settable, and tags itself with a fixed type for a MultiTypeItem list.
 */
package com.ixtalin.mall.model.shop.group;

import com.ixtalin.mall.callback.MultiTypeItem;

/**
 * Product row of a team order.
 */
public class MyJointGroupBody implements MultiTypeItem {

    private String image;
    private int join_people;
    private int left_people;
    /**
     * A String, unlike the int ids in the other team models, so it must be compared with equals
     * rather than ==.
     */
    private String order_id;
    private String price;
    private String store_name;
    private String suk;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getJoin_people() {
        return join_people;
    }

    public void setJoin_people(int join_people) {
        this.join_people = join_people;
    }

    public int getLeft_people() {
        return left_people;
    }

    public void setLeft_people(int left_people) {
        this.left_people = left_people;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getSuk() {
        return suk;
    }

    public void setSuk(String suk) {
        this.suk = suk;
    }

    /**
     * Fixed type value 2, distinct from the 3 and 4 of the area models, so rows of this type can
     * be told apart from them.
     */
    @Override
    public int MultipleType() {
        return 2;
    }
}
