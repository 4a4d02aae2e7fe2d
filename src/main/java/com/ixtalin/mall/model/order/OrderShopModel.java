/*
 * Holds one order as listed in the order list: its order id, add time, paid price, total item
 * count, shipping type, and bargain, combination, seckill and team ids, plus its cart lines. Each
 * cart line has a quantity, an id and a nested product with image, price and store name. Every
 * field is private with a getter only, and there is no setter or constructor, so the class itself
 * never assigns them. They keep Java defaults (null, 0) unless filled from outside, for example by
 * reflection.
 */
package com.ixtalin.mall.model.order;

import java.util.List;

/**
 * Order of the order list ("order/list").
 */
public class OrderShopModel {

    private String _add_time;
    private int bargain_id;
    /**
     * Null unless filled from outside, so check it before iterating.
     */
    private List<CartInfoBean> cartInfo;
    private int combination_id;
    private String order_id;
    /**
     * The paid price is a String, so any arithmetic on it needs parsing first.
     */
    private String pay_price;
    private int seckill_id;
    private int shipping_type;
    private int team_id;
    private int total_num;

    public String get_add_time() {
        return _add_time;
    }

    public int getBargain_id() {
        return bargain_id;
    }

    public List<CartInfoBean> getCartInfo() {
        return cartInfo;
    }

    public int getCombination_id() {
        return combination_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getPay_price() {
        return pay_price;
    }

    public int getSeckill_id() {
        return seckill_id;
    }

    public int getShipping_type() {
        return shipping_type;
    }

    public int getTeam_id() {
        return team_id;
    }

    public int getTotal_num() {
        return total_num;
    }

    public static class CartInfoBean {

        private int cart_num;
        private int id;
        private ProductInfoBean productInfo;

        public int getCart_num() {
            return cart_num;
        }

        public int getId() {
            return id;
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
}
