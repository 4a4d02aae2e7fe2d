/*
 * Read-only holder for one seckill list item: id, image, title, unit name, price and ot_price as
 * text, and int percent and quota.
 */
package com.ixtalin.mall.model.shop.seckill;

/**
 * Seckill product ("seckill/list/<index>").
 */
public class TimeSeckillItemModel {

    private int id;
    private String image;
    /**
     * ot_price and price are separate strings, and neither is parsed here.
     */
    private String ot_price;
    private int percent;
    private String price;
    private int quota;
    private String title;
    private String unit_name;

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getOt_price() {
        return ot_price;
    }

    public int getPercent() {
        return percent;
    }

    public String getPrice() {
        return price;
    }

    public int getQuota() {
        return quota;
    }

    public String getTitle() {
        return title;
    }

    public String getUnit_name() {
        return unit_name;
    }
}
