/*
 * Read-only holder of id, image, store_name, price and give_integral, the last two kept as text,
 * filled only by reflection since there are no setters.
 */
package com.ixtalin.mall.model.upgradeMembership;

/**
 * Product of the membership upgrade list.
 */
public class UpgradeModel {

    private String give_integral;
    private int id;
    private String image;
    private String price;
    private String store_name;

    public String getGive_integral() {
        return give_integral;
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
