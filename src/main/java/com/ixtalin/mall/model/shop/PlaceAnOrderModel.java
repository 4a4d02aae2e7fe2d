/*
 * Holds the order confirm data: cartInfo lines with product and attribute, a priceGroup, the
 * user's now_money, a system_store, an orderKey and several int ids (bargain, combination, found,
 * pink, seckill, team). AddressInfoBean is declared here, but no field of the outer class holds
 * it. Only the nested store and address types have setters.
 */
package com.ixtalin.mall.model.shop;

import java.util.List;

/**
 * Order confirm data.
 */
public class PlaceAnOrderModel {

    /**
     * These int ids are 0 when not set, since Java zero-initialises int fields.
     */
    private int bargain_id;
    private List<CartInfoBean> cartInfo;
    private int combination_id;
    private int found_id;
    /**
     * A String with a getter only, so nothing in this class changes it after filling.
     */
    private String orderKey;
    private int pink_id;
    private PriceGroupBean priceGroup;
    private int seckill_id;
    private SystemStoreBean system_store;
    private int team_id;
    private UserInfoBean userInfo;

    public int getBargain_id() {
        return bargain_id;
    }

    public List<CartInfoBean> getCartInfo() {
        return cartInfo;
    }

    public int getCombination_id() {
        return combination_id;
    }

    public int getFound_id() {
        return found_id;
    }

    public String getOrderKey() {
        return orderKey;
    }

    public int getPink_id() {
        return pink_id;
    }

    public PriceGroupBean getPriceGroup() {
        return priceGroup;
    }

    public int getSeckill_id() {
        return seckill_id;
    }

    public SystemStoreBean getSystem_store() {
        return system_store;
    }

    public int getTeam_id() {
        return team_id;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    /**
     * Postage, total and VIP price are all strings, so convert them before any arithmetic.
     */
    public static class PriceGroupBean {

        private String storePostage;
        private String totalPrice;
        private String vipPrice;

        public String getStorePostage() {
            return storePostage;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public String getVipPrice() {
            return vipPrice;
        }
    }

    /**
     * Holds only now_money, as a String.
     */
    public static class UserInfoBean {

        private String now_money;

        public String getNow_money() {
            return now_money;
        }
    }

    /**
     * Not held by any field of PlaceAnOrderModel; every address part is read-only, and chosed
     * alone has a setter and starts false.
     */
    public static class AddressInfoBean {

        private String city;
        private String detail;
        private String district;
        private int id;
        /**
         * is_default is an int, not a boolean.
         */
        private int is_default;
        private String phone;
        private String province;
        private String real_name;
        private boolean chosed;

        public String getCity() {
            return city;
        }

        public String getDetail() {
            return detail;
        }

        public String getDistrict() {
            return district;
        }

        public int getId() {
            return id;
        }

        public int getIs_default() {
            return is_default;
        }

        public String getPhone() {
            return phone;
        }

        public String getProvince() {
            return province;
        }

        public String getReal_name() {
            return real_name;
        }

        public boolean isChosed() {
            return chosed;
        }

        public void setChosed(boolean chosed) {
            this.chosed = chosed;
        }
    }

    /**
     * One cart line: the cart_num count and its productInfo.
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

        /**
         * Holds price for the product and, separately, attrInfo with its own price and suk; these
         * are two separate price strings.
         */
        public static class ProductInfoBean {

            private AttrInfoBean attrInfo;
            private String image;
            private String price;
            private String store_name;

            public AttrInfoBean getAttrInfo() {
                return attrInfo;
            }

            public String getImage() {
                return image;
            }

            public String getPrice() {
                return price;
            }

            public String getStore_name() {
                return store_name;
            }

            public static class AttrInfoBean {

                private String price;
                private String suk;

                public String getPrice() {
                    return price;
                }

                public String getSuk() {
                    return suk;
                }
            }
        }
    }

    /**
     * Store with address as a list of strings plus detailed_address, id, name and phone, each with
     * a getter. day_time, image, introduction, latitude and longitude have setters but no getters,
     * so nothing in this class reads them back.
     */
    public static class SystemStoreBean {

        private List<String> address;
        private String detailed_address;
        private int id;
        private String name;
        private String phone;
        private String day_time;
        private String image;
        private String introduction;
        /**
         * latitude and longitude are strings, not numbers.
         */
        private String latitude;
        private String longitude;

        public List<String> getAddress() {
            return address;
        }

        public void setAddress(List<String> address) {
            this.address = address;
        }

        public String getDetailed_address() {
            return detailed_address;
        }

        public void set_detailed_address(String detailed_address) {
            this.detailed_address = detailed_address;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setDay_time(String day_time) {
            this.day_time = day_time;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }
    }
}
