/*
 * Read-only holder for one group-buy product: texts, a main image and an image list, prices kept
 * as strings, and the integer counts people, quota, quota_show, sales and stock. Without setters,
 * its values arrive only by reflection-based mapping, and ints missing from the data stay 0.
 */
package com.ixtalin.mall.model.shop.makegroup;

import java.util.List;

/**
 * Group-buy product info (storeInfo).
 */
public class GroupStoreInfoBean {

    private String code_base;
    private String description;
    private String image;
    private List<String> images;
    private String info;
    private int people;
    private String price;
    private int product_id;
    /**
     * product_price is a second price string next to price; nothing here relates or converts the
     * two.
     */
    private String product_price;
    private int quota;
    private int quota_show;
    private int sales;
    private int stock;
    private String title;

    public String getCode_base() {
        return code_base;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public List<String> getImages() {
        return images;
    }

    public String getInfo() {
        return info;
    }

    public int getPeople() {
        return people;
    }

    public String getPrice() {
        return price;
    }

    public int getProduct_id() {
        return product_id;
    }

    public String getProduct_price() {
        return product_price;
    }

    public int getQuota() {
        return quota;
    }

    public int getQuota_show() {
        return quota_show;
    }

    public int getSales() {
        return sales;
    }

    public int getStock() {
        return stock;
    }

    public String getTitle() {
        return title;
    }
}
