/*
 * Holds one bargain list entry with id, image, title, a minimum price as a string and an int
 * people count that defaults to 0 when absent.
 */
package com.ixtalin.mall.model.shop.bargin;

/**
 * Bargain product ("bargain/list").
 */
public class BarginModel {

    private int id;
    private String image;
    private String min_price;
    private int people;
    private String title;

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getMin_price() {
        return min_price;
    }

    public int getPeople() {
        return people;
    }

    public String getTitle() {
        return title;
    }
}
