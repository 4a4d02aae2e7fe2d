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

    /** The product of an order line, as the order list gives it. */
    public static class ProductInfoBean extends OrderShopModel.CartInfoBean.ProductInfoBean {
    }
}
