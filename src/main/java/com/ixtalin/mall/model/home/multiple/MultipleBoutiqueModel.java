/*
 * Carries one boutique product as a list row of kind 8: name, image, several prices including a
 * VIP price and its icon, sales, a store note with its color, a unit and activity data. Every
 * field has only a getter.
 */
package com.ixtalin.mall.model.home.multiple;

import com.ixtalin.mall.callback.MultiTypeItem;
import com.ixtalin.mall.model.shop.ShopDetailModel;

/**
 * Boutique product of the home list; also a search result item.
 */
public class MultipleBoutiqueModel implements MultiTypeItem {

    private ShopDetailModel.ActivityModel activity;
    private String customize_price;
    private int id;
    private String image;
    /**
     * An int flag beside customize_price. Nothing here chooses which price applies.
     */
    private int is_customize_price;
    /**
     * price, vip_price and sales are Strings kept as given, so comparing or summing them needs
     * parsing first.
     */
    private String price;
    private String sales;
    private String store_info;
    /**
     * Kept as text, and nothing here checks its format.
     */
    private String store_info_color;
    private String store_name;
    private String unit_name;
    private String vip_price;
    private String vip_price_icon;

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

    public String getSales() {
        return sales;
    }

    public String getStore_info() {
        return store_info;
    }

    public String getStore_info_color() {
        return store_info_color;
    }

    public String getStore_name() {
        return store_name;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public String getVip_price() {
        return vip_price;
    }

    public String getVip_price_icon() {
        return vip_price_icon;
    }

    /**
     * A constant, so the item reports kind 8 wherever it is used, search results included.
     */
    @Override
    public int MultipleType() {
        return 8;
    }
}
