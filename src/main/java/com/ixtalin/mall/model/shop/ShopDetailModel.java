/*
 * Holds everything a product detail screen needs in one object: activities, attribute lists,
 * reviews, similar and related goods, store information and the pickup store. Most members are
 * plain accessors. Nested ActivityModel pairs an id with a type string for each entry in activity.
 * combinationModelMap and mapKey are stored separately, and nothing here links a key to an entry
 * in the map.
 */
package com.ixtalin.mall.model.shop;

import com.ixtalin.mall.model.shop.PlaceAnOrderModel.SystemStoreBean;
import java.util.List;
import java.util.Map;

public class ShopDetailModel {

    /**
     * Each element is a nested ActivityModel; the list stays null until setActivity is called.
     */
    private List<ActivityModel> activity;//活动类型
    private List<GoodListBean> good_list;
    private List<SimilarityBean> similarity;
    private StoreInfoBean storeInfo;
    private List<ProductAttrModel> productAttr;//属性集合
    private ShopDetailReplayModel reply;
    private int uid;
    private String priceName;//价格的标签
    private int replyCount;//总的评论数
    /**
     * An int, while EvalateHeaderModel keeps the same kind of ratio as a String, so the two are
     * not interchangeable without conversion.
     */
    private int replyChance;//好评比列
    private int mer_id;
    /**
     * Kept as an int rather than a boolean, so which numbers mean self pickup is decided by the
     * code that reads it.
     */
    private int store_self_mention;//是否是门店自提

    /**
     * Reuses the SystemStoreBean type nested in PlaceAnOrderModel, so a store read here has the
     * same shape as one used when placing an order.
     */
    private SystemStoreBean system_store;//门店


    /**
     * Keyed by String; this class neither builds nor looks up the map, it only stores what
     * setCombinationModelMap receives.
     */
    private Map<String,ProductAttrCombinationModel> combinationModelMap;

    public List<ActivityModel> getActivity() {
        return activity;
    }

    public void setActivity(List<ActivityModel> activity) {
        this.activity = activity;
    }

    public Map<String, ProductAttrCombinationModel> getCombinationModelMap() {
        return combinationModelMap;
    }

    public void setCombinationModelMap(Map<String, ProductAttrCombinationModel> combinationModelMap) {
        this.combinationModelMap = combinationModelMap;
    }

    public List<ProductAttrModel> getProductAttr() {
        return productAttr;
    }

    public void setProductAttr(List<ProductAttrModel> productAttr) {
        this.productAttr = productAttr;
    }

    public ShopDetailReplayModel getReply() {
        return reply;
    }

    public void setReply(ShopDetailReplayModel reply) {
        this.reply = reply;
    }

    public SystemStoreBean getSystem_store() {
        return system_store;
    }

    public void setSystem_store(SystemStoreBean system_store) {
        this.system_store = system_store;
    }

    public List<GoodListBean> getGood_list() {
        return good_list;
    }


    public void setGood_list(List<GoodListBean> good_list) {
        this.good_list = good_list;
    }

    public List<SimilarityBean> getSimilarity() {
        return similarity;
    }

    public void setSimilarity(List<SimilarityBean> similarity) {
        this.similarity = similarity;
    }

    public StoreInfoBean getStoreInfo() {
        return storeInfo;
    }

    public void setStoreInfo(StoreInfoBean storeInfo) {
        this.storeInfo = storeInfo;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getPriceName() {
        return priceName;
    }

    public void setPriceName(String priceName) {
        this.priceName = priceName;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public int getReplyChance() {
        return replyChance;
    }

    public void setReplyChance(int replyChance) {
        this.replyChance = replyChance;
    }

    public int getMer_id() {
        return mer_id;
    }

    public void setMer_id(int mer_id) {
        this.mer_id = mer_id;
    }

    /**
     * Static nested so instances can be created without an outer ShopDetailModel; it carries only
     * an id and a type string.
     */
    public static class ActivityModel{

        private int id;
        private String type;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Declared apart from the other fields but held the same way; nothing here checks that it is a
     * key of combinationModelMap.
     */
    private String mapKey;

    public String getMapKey() {
        return mapKey;
    }

    public void setMapKey(String mapKey) {
        this.mapKey = mapKey;
    }

    public int getStore_self_mention() {
        return store_self_mention;
    }

    public void setStore_self_mention(int store_self_mention) {
        this.store_self_mention = store_self_mention;
    }
}
