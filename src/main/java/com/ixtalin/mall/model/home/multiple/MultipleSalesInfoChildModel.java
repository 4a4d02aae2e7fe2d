/*
 * Carries one sales product as a list row of kind 11: id, name, image, unit, two prices, stock and
 * activity data. Every field has only a getter.
 */
package com.ixtalin.mall.model.home.multiple;

import com.ixtalin.mall.callback.MultiTypeItem;
import com.ixtalin.mall.model.shop.ShopDetailModel;

/**
 * Sales product row of the home list (salesList).
 */
public class MultipleSalesInfoChildModel implements MultiTypeItem {

    private ShopDetailModel.ActivityModel activity;
    private int id;
    private String image;
    /**
     * ot_price and price are Strings kept as given, so any discount or difference between them has
     * to be worked out by parsing both.
     */
    private String ot_price;
    private String price;
    /**
     * An int that is 0 when unset, so callers cannot tell an out-of-stock item from a missing
     * value.
     */
    private int stock;
    private String store_name;
    private String unit_name;

    public ShopDetailModel.ActivityModel getActivity() {
        return activity;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getOt_price() {
        return ot_price;
    }

    public String getPrice() {
        return price;
    }

    public int getStock() {
        return stock;
    }

    public String getStore_name() {
        return store_name;
    }

    public String getUnit_name() {
        return unit_name;
    }

    @Override
    public int MultipleType() {
        return 11;
    }
}
