/*
 * Carries one hot product's id, name, image, price, and custom price with its flag.
 * ActivityFloorImageChildModel extends this class, so any change here also changes activity-floor
 * products.
 */
package com.ixtalin.mall.model.home;

/**
 * Product of the home hot section (hotProduct).
 */
public class HotProductModel {

    private String customize_price;
    private int id;
    private String image;
    /**
     * An int flag that nothing here checks. Callers decide from it whether customize_price or
     * price applies.
     */
    private int is_customize_price;
    private String price;
    private String store_name;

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
