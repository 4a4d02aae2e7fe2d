package com.ixtalin.mall.model.shop;

/**
 * Hot product shown under an empty cart ("product/hot").
 */
public class ShopCarEmptyModel {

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
