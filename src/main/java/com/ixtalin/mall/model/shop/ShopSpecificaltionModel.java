/*
 * Gathers what a specification chooser needs into one mutable object: the attribute list, a map
 * from string key to each attribute combination, and the product's image, price, name, stock,
 * quota values and seckillStatus. Every field has a public setter and there is no constructor that
 * takes values, so it is built by filling fields one at a time. Nothing ties the fields together:
 * price and stock here are not recomputed from the map.
 */
package com.ixtalin.mall.model.shop;

import java.util.List;
import java.util.Map;

/**
 * Data of the product specification popup.
 */
public class ShopSpecificaltionModel {

    /**
     * The getter and setter hand over the same map reference, so a caller that changes the
     * returned map changes this model too; it is null until set.
     */
    private Map<String, ProductAttrCombinationModel> combinationModelMap;
    private String image;
    private String price;
    private List<ProductAttrModel> productAttrModelList;
    private int productId;
    /**
     * quota and quota_show are independent ints with no checked relation to stock; each defaults
     * to 0.
     */
    private int quota;
    private int quota_show;
    private int seckillStatus;
    private String shopName;
    private int stock;

    public Map<String, ProductAttrCombinationModel> getCombinationModelMap() {
        return combinationModelMap;
    }

    public void setCombinationModelMap(Map<String, ProductAttrCombinationModel> combinationModelMap) {
        this.combinationModelMap = combinationModelMap;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public List<ProductAttrModel> getProductAttrModelList() {
        return productAttrModelList;
    }

    public void setProductAttrModelList(List<ProductAttrModel> productAttrModelList) {
        this.productAttrModelList = productAttrModelList;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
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

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }
}
