/*
 * One purchasable combination with suk, unique, image, price, stock, quota, quota_show,
 * seckillStatus and a buyNum. Every field except image and suk has a setter, so values can be
 * adjusted in place, for instance while the object sits in JoinModel's combinationModelMap.
 */
package com.ixtalin.mall.model.shop;

/**
 * One attribute combination of a product (productValue), keyed by suk.
 */
public class ProductAttrCombinationModel {

    /**
     * Starts at 0 until setBuyNum is called.
     */
    private int buyNum;
    private String image;
    private String price;
    private int product_id;
    /**
     * quota and quota_show are separate ints with separate setters; changing one does not change
     * the other.
     */
    private int quota;
    private int quota_show;
    private int seckillStatus;
    private int stock;
    /**
     * No setter, so the suk stays fixed once the object is filled; image is read-only too.
     */
    private String suk;
    /**
     * A String identifier with its own setter, separate from suk.
     */
    private String unique;

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public String getImage() {
        return image;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getProduct_id() {
        return product_id;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public int getQuota() {
        return quota;
    }

    public void setQuota(int quota) {
        this.quota = quota;
    }

    public int getQuota_show() {
        return quota_show;
    }

    public void setQuota_show(int quota_show) {
        this.quota_show = quota_show;
    }

    public int getSeckillStatus() {
        return seckillStatus;
    }

    public void setSeckillStatus(int seckillStatus) {
        this.seckillStatus = seckillStatus;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public String getSuk() {
        return suk;
    }

    public String getUnique() {
        return unique;
    }

    public void setUnique(String unique) {
        this.unique = unique;
    }
}
