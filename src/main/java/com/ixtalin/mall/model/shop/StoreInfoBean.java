/*
 * Holds one product's detail data: names, description, prices, images, sales, stock, video link,
 * collect flag and share fields. Most fields are read-only, but price, store_name, store_info,
 * slider_image, shareBuyUrl and shareGoodsThumb have setters, so these six can be overwritten
 * after the object is filled. Prices are kept as strings, while fsales and stock are ints.
 */
package com.ixtalin.mall.model.shop;

import java.util.List;

/**
 * Product info of the product detail (storeInfo); also the share data.
 */
public class StoreInfoBean {

    private String customize_price;
    private String description;
    /**
     * fsales is an int while goods_pv and give_integral are strings, so the two kinds need
     * different handling for display or sums.
     */
    private int fsales;
    private String give_integral;
    private String goods_pv;
    private int id;
    private String image;
    /**
     * An int, not a boolean; no constraint here ties it to customize_price.
     */
    private int is_customize_price;
    private String ot_price;
    private String partition_bgr;
    private String partition_name;
    private String price;
    private String shareBuyUrl;
    private String shareGoodsThumb;
    /**
     * setSlider_image stores the given list reference and the getter returns it as is, so both
     * sides share one list.
     */
    private List<String> slider_image;
    private int stock;
    private String store_info;
    private String store_info_color;
    private String store_name;
    private String unit_name;
    private String video_link;
    private String vip_price;
    private String vip_price_icon;
    /**
     * A primitive boolean with only a getter: it reads false when never filled, which cannot be
     * told apart from an explicit false.
     */
    private boolean userCollect;

    public String getCustomize_price() {
        return customize_price;
    }

    public String getDescription() {
        return description;
    }

    public int getFsales() {
        return fsales;
    }

    public String getGive_integral() {
        return give_integral;
    }

    public String getGoods_pv() {
        return goods_pv;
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

    public String getOt_price() {
        return ot_price;
    }

    public String getPartition_bgr() {
        return partition_bgr;
    }

    public String getPartition_name() {
        return partition_name;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Replaces the price string as given; nothing here checks its format or keeps vip_price or
     * ot_price in line with it.
     */
    public void setPrice(String price) {
        this.price = price;
    }

    public String getShareBuyUrl() {
        return shareBuyUrl;
    }

    public void setShareBuyUrl(String shareBuyUrl) {
        this.shareBuyUrl = shareBuyUrl;
    }

    public String getShareGoodsThumb() {
        return shareGoodsThumb;
    }

    public void setShareGoodsThumb(String shareGoodsThumb) {
        this.shareGoodsThumb = shareGoodsThumb;
    }

    public List<String> getSlider_image() {
        return slider_image;
    }

    public void setSlider_image(List<String> slider_image) {
        this.slider_image = slider_image;
    }

    public int getStock() {
        return stock;
    }

    public String getStore_info() {
        return store_info;
    }

    public void setStore_info(String store_info) {
        this.store_info = store_info;
    }

    public String getStore_info_color() {
        return store_info_color;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public String getVideo_link() {
        return video_link;
    }

    public String getVip_price() {
        return vip_price;
    }

    public String getVip_price_icon() {
        return vip_price_icon;
    }

    public boolean isUserCollect() {
        return userCollect;
    }
}
