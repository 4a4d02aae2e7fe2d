/*
 * Plain data holder that bundles several related models: a reply model, a product attribute list,
 * a String-keyed map of attribute combinations, lists of PinkBean and Integer values, two int
 * counts and three nested beans. It has no logic of its own. Each getter and setter stores or
 * returns the given reference as is, so callers share the same list and map instances. No
 * constructor is declared, so object fields start as null and both counts start at 0 until a
 * setter fills them.
 */
package com.ixtalin.mall.model.shop.makegroup;

import com.ixtalin.mall.model.shop.ProductAttrCombinationModel;
import com.ixtalin.mall.model.shop.ProductAttrModel;
import com.ixtalin.mall.model.shop.ShopDetailReplayModel;

import java.util.List;
import java.util.Map;

public class ShopFightTotetherBean {

    private CombinationNewsBean combination_news;

    private GroupStoreInfoBean storeInfo;

    private ShopDetailReplayModel reply;
    private List<ProductAttrModel> productAttr;
    /**
     * Keyed by String; the getter hands back this map itself, so lookups see whatever the last
     * setter passed in, and a missing key gives null from Map.get.
     */
    private Map<String, ProductAttrCombinationModel> combinationModelMap;
    private List<PinkBean> pink;
    private List<Integer> pindAll;
    /**
     * Primitive, so this reads 0 rather than null when it was never set; the same holds for
     * replyChance below.
     */
    private int replyCount;
    private int replyChance;
    private CombinationBean combination_explain;

    public CombinationNewsBean getCombination_news() {
        return combination_news;
    }

    public void setCombination_news(CombinationNewsBean combination_news) {
        this.combination_news = combination_news;
    }

    public GroupStoreInfoBean getStoreInfo() {
        return storeInfo;
    }

    public void setStoreInfo(GroupStoreInfoBean storeInfo) {
        this.storeInfo = storeInfo;
    }

    public ShopDetailReplayModel getReply() {
        return reply;
    }

    public void setReply(ShopDetailReplayModel reply) {
        this.reply = reply;
    }

    public List<ProductAttrModel> getProductAttr() {
        return productAttr;
    }

    public void setProductAttr(List<ProductAttrModel> productAttr) {
        this.productAttr = productAttr;
    }

    public Map<String, ProductAttrCombinationModel> getCombinationModelMap() {
        return combinationModelMap;
    }

    public void setCombinationModelMap(Map<String, ProductAttrCombinationModel> combinationModelMap) {
        this.combinationModelMap = combinationModelMap;
    }

    public List<PinkBean> getPink() {
        return pink;
    }

    public void setPink(List<PinkBean> pink) {
        this.pink = pink;
    }

    public List<Integer> getPindAll() {
        return pindAll;
    }

    public void setPindAll(List<Integer> pindAll) {
        this.pindAll = pindAll;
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

    public CombinationBean getCombination_explain() {
        return combination_explain;
    }

    public void setCombination_explain(CombinationBean combination_explain) {
        this.combination_explain = combination_explain;
    }
}
