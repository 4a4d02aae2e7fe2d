/*
 * Holds one order as shown in the refund list, in a slimmer shape than OrderShopModel: order id,
 * paid price, total item count, a status object carrying only an int type, and cart lines of
 * quantity and product.
 */
package com.ixtalin.mall.model.order;

import java.util.List;

/**
 * Order of the refund list ("order/list").
 */
public class ReturnShopModel {

    private StatusBean _status;
    private List<CartInfoBean> cartInfo;
    private String order_id;
    private String pay_price;
    private int total_num;

    public StatusBean get_status() {
        return _status;
    }

    public List<CartInfoBean> getCartInfo() {
        return cartInfo;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getPay_price() {
        return pay_price;
    }

    public int getTotal_num() {
        return total_num;
    }

    public static class StatusBean {

        private int _type;

        public int get_type() {
            return _type;
        }
    }

    /**
     * Unlike the cart line in OrderShopModel, this one has no id. Its product reuses that model's
     * product type, so image, price and store name come from the parent class.
     */
    public static class CartInfoBean {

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
}
