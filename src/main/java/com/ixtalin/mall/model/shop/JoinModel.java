/*
 * Gathers the group-buy join page: the group product in store_combination with its attributes, the
 * pinkT entry, the pinkAll list of avatar and id pairs, store_combination_host entries, counters,
 * flags and userInfo. On the outer class, only combinationModelMap has a setter, so callers build
 * that map themselves while the rest is read-only.
 */
package com.ixtalin.mall.model.shop;

import java.util.List;
import java.util.Map;

/**
 * Group-buy join page ("combination/pink/<id>").
 */
public class JoinModel {

    /**
     * Keys are strings; the combination model's own comment says combinations are keyed by suk.
     * Because this field has a setter, it can be replaced after the rest is filled.
     */
    private Map<String, ProductAttrCombinationModel> combinationModelMap;
    private int count;
    private String current_pink_order;
    /**
     * is_ok and userBool are ints, not booleans, so compare them with numbers.
     */
    private int is_ok;
    private List<pinkAllBean> pinkAll;
    private PinkTBean pinkT;
    private StoreCombinationBean store_combination;
    private List<StoreCombinationHostBean> store_combination_host;
    private int userBool;
    private UserInfoBean userInfo;

    public Map<String, ProductAttrCombinationModel> getCombinationModelMap() {
        return combinationModelMap;
    }

    public void setCombinationModelMap(Map<String, ProductAttrCombinationModel> combinationModelMap) {
        this.combinationModelMap = combinationModelMap;
    }

    public int getCount() {
        return count;
    }

    public String getCurrent_pink_order() {
        return current_pink_order;
    }

    public int getIs_ok() {
        return is_ok;
    }

    public List<pinkAllBean> getPinkAll() {
        return pinkAll;
    }

    public PinkTBean getPinkT() {
        return pinkT;
    }

    public StoreCombinationBean getStore_combination() {
        return store_combination;
    }

    public List<StoreCombinationHostBean> getStore_combination_host() {
        return store_combination_host;
    }

    public int getUserBool() {
        return userBool;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public static class UserInfoBean {

        private int uid;

        public int getUid() {
            return uid;
        }
    }

    /**
     * Holds avatar, id, uid and stop_time; stop_time is a String, so any time calculation must
     * parse it first.
     */
    public static class PinkTBean {

        private String avatar;
        private int id;
        private String stop_time;
        private int uid;

        public String getAvatar() {
            return avatar;
        }

        public int getId() {
            return id;
        }

        public String getStop_time() {
            return stop_time;
        }

        public int getUid() {
            return uid;
        }
    }

    /**
     * The group product; id and product_id are separate ints, so keep track of which one a call
     * expects. productAttr lists the attributes with their values.
     */
    public static class StoreCombinationBean {

        private int id;
        private String image;
        private int people;
        private String price;
        private int product_id;
        private List<ProductAttrModel> productAttr;
        private int quota_show;
        private String title;

        public int getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public int getPeople() {
            return people;
        }

        public String getPrice() {
            return price;
        }

        public int getProduct_id() {
            return product_id;
        }

        public List<ProductAttrModel> getProductAttr() {
            return productAttr;
        }

        public int getQuota_show() {
            return quota_show;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * The same fields as FightTogetherModel except product_price, all read-only.
     */
    public static class StoreCombinationHostBean {

        private int id;
        private String image;
        private int people;
        private String price;
        private String title;

        public int getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public int getPeople() {
            return people;
        }

        public String getPrice() {
            return price;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Unlike the other nested types, it has setters for avatar and id; its name starts lower-case.
     */
    public static class pinkAllBean {

        private String avatar;
        private int id;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
