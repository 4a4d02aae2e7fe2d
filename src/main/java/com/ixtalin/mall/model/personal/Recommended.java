package com.ixtalin.mall.model.personal;

import com.ixtalin.mall.model.shop.ShopDetailModel;

/**
 * Recommended product ("product/hot").
 */
public class Recommended {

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
