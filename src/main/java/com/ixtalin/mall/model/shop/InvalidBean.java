/*
 * One cart entry that ShopCarModel lists under invalid: the entry id plus a slim productInfo with
 * image, product_id and store_name, and no price or stock.
 */
package com.ixtalin.mall.model.shop;

/**
 * Invalid cart entry (ShopCarModel invalid).
 */
public class InvalidBean {

    private int id;
    private ProductInfoBean productInfo;

    public int getId() {
        return id;
    }

    public ProductInfoBean getProductInfo() {
        return productInfo;
    }

    public static class ProductInfoBean {

        private String image;
        private int product_id;
        private String store_name;

        public String getImage() {
            return image;
        }

        public int getProduct_id() {
            return product_id;
        }

        public String getStore_name() {
            return store_name;
        }
    }
}
