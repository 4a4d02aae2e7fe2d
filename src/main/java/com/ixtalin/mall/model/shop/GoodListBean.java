/*
 * Recommended product with id, image, price and store_name, plus an activity of type
 * ShopDetailModel.ActivityModel. ShopCarEmptyModel extends this class, so any field added here
 * also appears there.
 */
package com.ixtalin.mall.model.shop;

/**
 * Recommended product of the product detail (good_list).
 */
public class GoodListBean {

    private ShopDetailModel.ActivityModel activity;
    private int id;
    private String image;
    private String price;
    private String store_name;

    public ShopDetailModel.ActivityModel getActivity() {
        return activity;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getPrice() {
        return price;
    }

    public String getStore_name() {
        return store_name;
    }
}
