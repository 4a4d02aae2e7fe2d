/*
 * Groups a bargain's detail: the bargain itself, a total count, a user status int and the current
 * user's info. The nested BargainBean carries product data and an AttrBean with stock and quota,
 * and UserInfoBean holds only a uid. All of it is read-only through getters, and nested objects
 * are null when absent.
 */
package com.ixtalin.mall.model.shop.bargin;

/**
 * Bargain detail.
 */
public class BarginDetailModel {

    private BargainBean bargain;
    private int bargainSumCount;
    private int userBargainStatus;
    private UserInfoBean userInfo;

    public BargainBean getBargain() {
        return bargain;
    }

    public int getBargainSumCount() {
        return bargainSumCount;
    }

    public int getUserBargainStatus() {
        return userBargainStatus;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public static class BargainBean {

        private AttrBean attr;
        private String description;
        private String image;
        private String price;
        private int product_id;
        private String rule;
        /**
         * A long, so it can hold values beyond the int range; this class does not fix its unit.
         */
        private long stop_time;
        private String title;

        public AttrBean getAttr() {
            return attr;
        }

        public String getDescription() {
            return description;
        }

        public String getImage() {
            return image;
        }

        public String getPrice() {
            return price;
        }

        public int getProduct_id() {
            return product_id;
        }

        public String getRule() {
            return rule;
        }

        public long getStop_time() {
            return stop_time;
        }

        public String getTitle() {
            return title;
        }

        public static class AttrBean {

            private int product_stock;
            private int quota;

            public int getProduct_stock() {
                return product_stock;
            }

            public int getQuota() {
                return quota;
            }
        }
    }

    public static class UserInfoBean {

        /**
         * A long, unlike the int ids elsewhere in these models.
         */
        private long uid;

        public long getUid() {
            return uid;
        }
    }
}
