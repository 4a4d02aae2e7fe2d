/*
 * Read-only favourite product with a pid, category, image, price and store name. The price is a
 * String, so callers must parse it before doing arithmetic.
 */
package com.ixtalin.mall.model.personal;

/**
 * Favourite product ("collect/user").
 */
public class FavoritesList {

    private String category;
    private String image;
    private int pid;
    private String price;
    private String store_name;

    public String getCategory() {
        return category;
    }

    public String getImage() {
        return image;
    }

    public int getPid() {
        return pid;
    }

    public String getPrice() {
        return price;
    }

    public String getStore_name() {
        return store_name;
    }
}
