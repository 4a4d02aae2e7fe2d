package com.ixtalin.mall.model.order;

/**
 * Product to evaluate ("order/product").
 */
public class EvaluateShopModel {

    private int cart_num;
    private ProductInfoBean productInfo;

    public int getCart_num() {
        return cart_num;
    }

    public ProductInfoBean getProductInfo() {
        return productInfo;
    }

    public static class ProductInfoBean {

        private String image;
        private String price;
        private String store_name;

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
}
