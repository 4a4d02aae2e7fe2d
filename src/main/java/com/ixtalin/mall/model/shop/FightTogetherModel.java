/*
 * Holds one group-buy product: id, image, title, a people count as an int, and two prices as
 * strings, price and product_price, with no setters.
 */
package com.ixtalin.mall.model.shop;

/**
 * Group-buy product ("combination/list").
 */
public class FightTogetherModel {

    private int id;
    private String image;
    private int people;
    private String price;
    private String product_price;
    private String title;

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public int getPeople() {
        return people;
    }

    public String getPrice() {
        return price;
    }

    public String getProduct_price() {
        return product_price;
    }

    public String getTitle() {
        return title;
    }
}
