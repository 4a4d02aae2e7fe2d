/*
 * Carries one first-release product: id, name, image, price, an optional custom price with its
 * flag, and activity data of the shop detail's type. Every field has only a getter.
 */
package com.ixtalin.mall.model.home;

import com.ixtalin.mall.model.shop.ShopDetailModel;

/**
 * Product of the home first-release section (firstList).
 */
public class FirstInfoRecyclerlistModel {

    private ShopDetailModel.ActivityModel activity;
    private String customize_price;
    private int id;
    private String image;
    /**
     * An int flag beside customize_price. Nothing here chooses between price and customize_price,
     * so callers must do that.
     */
    private int is_customize_price;
    private String price;
    private String store_name;

    public ShopDetailModel.ActivityModel getActivity() {
        return activity;
    }

    public String getCustomize_price() {
        return customize_price;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public int getIs_customize_price() {
        return is_customize_price;
    }

    public String getPrice() {
        return price;
    }

    public String getStore_name() {
        return store_name;
    }
}
