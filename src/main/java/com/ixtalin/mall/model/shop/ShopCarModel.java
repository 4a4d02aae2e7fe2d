/*
 * Holds the cart split into valid and invalid lists, with invalid entries as InvalidBean. Valid
 * entries have read-only fields plus three that can be written: cart_num, updateNum and chosed.
 */
package com.ixtalin.mall.model.shop;

import java.util.List;

/**
 * Shopping cart ("cart/list").
 */
public class ShopCarModel {

    private List<InvalidBean> invalid;
    private List<ValidBean> valid;

    public List<InvalidBean> getInvalid() {
        return invalid;
    }

    public List<ValidBean> getValid() {
        return valid;
    }

    public static class ValidBean {

        /**
         * cart_num and updateNum are separate ints with separate setters; writing one leaves the
         * other unchanged.
         */
        private int cart_num;
        private int id;
        private int product_id;
        private ProductInfoBean productInfo;
        /**
         * A double, unlike the string prices elsewhere, so it works in arithmetic directly but
         * rounds like floating point, e.g. 0.1 + 0.2 gives 0.30000000000000004.
         */
        private double truePrice;
        private int updateNum;//修改中的数量
        private boolean chosed;//是否选中

        public int getCart_num() {
            return cart_num;
        }

        public void setCart_num(int cart_num) {
            this.cart_num = cart_num;
        }

        public int getId() {
            return id;
        }

        public int getProduct_id() {
            return product_id;
        }

        public ProductInfoBean getProductInfo() {
            return productInfo;
        }

        public double getTruePrice() {
            return truePrice;
        }

        public int getUpdateNum() {
            return updateNum;
        }

        public void setUpdateNum(int updateNum) {
            this.updateNum = updateNum;
        }

        public boolean isChosed() {
            return chosed;
        }

        public void setChosed(boolean chosed) {
            this.chosed = chosed;
        }

        /**
         * Product info of a valid entry; stock is an int here, so comparing it with cart_num needs
         * no parsing.
         */
        public static class ProductInfoBean {

            private AttrInfoBean attrInfo;
            private String image;
            private int stock;
            private String store_name;

            public AttrInfoBean getAttrInfo() {
                return attrInfo;
            }

            public String getImage() {
                return image;
            }

            public int getStock() {
                return stock;
            }

            public String getStore_name() {
                return store_name;
            }

            /**
             * Holds only the suk of the chosen attribute.
             */
            public static class AttrInfoBean {

                private String suk;

                public String getSuk() {
                    return suk;
                }
            }
        }
    }
}
