/*
 * Holds a team product's detail: a StoreInfoBean with product, team and share fields, one
 * ReplyBean with reply counts, the open teams as TeamFoundBean entries with their count, plus the
 * attribute list and a string-keyed combination map. Only the combination map and StoreInfoBean's
 * userCollect flag have setters, so these two can change after the object is filled, while the
 * rest stays read-only to callers.
 */
package com.ixtalin.mall.model.shop.group;

import com.ixtalin.mall.model.shop.ProductAttrCombinationModel;
import com.ixtalin.mall.model.shop.ProductAttrModel;

import java.util.List;
import java.util.Map;

/**
 * Team product detail.
 */
public class GroupShopDetail {

    /**
     * The getter and setter share one map reference; it is null until set.
     */
    private Map<String, ProductAttrCombinationModel> combinationModelMap;
    private int openleadder_ispay;
    private List<ProductAttrModel> productAttr;
    private ReplyBean reply;
    /**
     * replyChance and replyCount are ints that default to 0; no relation between them is enforced.
     */
    private int replyChance;
    private int replyCount;
    /**
     * Refers to the nested StoreInfoBean below, which has different fields from the top-level
     * StoreInfoBean in the shop package.
     */
    private StoreInfoBean storeInfo;
    private String team_description;
    /**
     * teamFoundsCount is its own int and may differ from the size of teamFoundsList; nothing here
     * keeps them equal.
     */
    private int teamFoundsCount;
    private List<TeamFoundBean> teamFoundsList;

    public Map<String, ProductAttrCombinationModel> getCombinationModelMap() {
        return combinationModelMap;
    }

    public void setCombinationModelMap(Map<String, ProductAttrCombinationModel> combinationModelMap) {
        this.combinationModelMap = combinationModelMap;
    }

    public int getOpenleadder_ispay() {
        return openleadder_ispay;
    }

    public List<ProductAttrModel> getProductAttr() {
        return productAttr;
    }

    public ReplyBean getReply() {
        return reply;
    }

    public int getReplyChance() {
        return replyChance;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public StoreInfoBean getStoreInfo() {
        return storeInfo;
    }

    public String getTeam_description() {
        return team_description;
    }

    public int getTeamFoundsCount() {
        return teamFoundsCount;
    }

    public List<TeamFoundBean> getTeamFoundsList() {
        return teamFoundsList;
    }

    /**
     * Has the same field names as ShopDetailReplayModel but is a separate type, so one cannot be
     * passed where the other is expected.
     */
    public static class ReplyBean {

        private String add_time;
        private String avatar;
        private String comment;
        private String nickname;
        private List<String> pics;
        private int service_score;
        /**
         * star is a String here while ShopDetailReplayModel keeps it as an int, so code that
         * handles both must convert.
         */
        private String star;
        private String suk;

        public String getAdd_time() {
            return add_time;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getComment() {
            return comment;
        }

        public String getNickname() {
            return nickname;
        }

        public List<String> getPics() {
            return pics;
        }

        public int getService_score() {
            return service_score;
        }

        public String getStar() {
            return star;
        }

        public String getSuk() {
            return suk;
        }
    }

    public static class StoreInfoBean {

        private String code_base;
        private String effective_time;
        private String goods_pv;
        private int id;
        private String image;
        private List<String> images;
        /**
         * people_min and people_max are ints; nothing here keeps min at or below max.
         */
        private int people_max;
        private int people_min;
        /**
         * price and product_price are separate strings; this class does not compute one from the
         * other.
         */
        private String price;
        private int product_id;
        private String product_price;
        private String share_info;
        private String share_title;
        private String shareGoodsThumb;
        private int stock;
        private int team_open_level;
        private String team_sales;
        private String team_status;
        private String title;
        private boolean userCollect;

        public String getCode_base() {
            return code_base;
        }

        public String getEffective_time() {
            return effective_time;
        }

        public String getGoods_pv() {
            return goods_pv;
        }

        public int getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public List<String> getImages() {
            return images;
        }

        public int getPeople_max() {
            return people_max;
        }

        public int getPeople_min() {
            return people_min;
        }

        public String getPrice() {
            return price;
        }

        public int getProduct_id() {
            return product_id;
        }

        public String getProduct_price() {
            return product_price;
        }

        public String getShare_info() {
            return share_info;
        }

        public String getShare_title() {
            return share_title;
        }

        public String getShareGoodsThumb() {
            return shareGoodsThumb;
        }

        public int getStock() {
            return stock;
        }

        public int getTeam_open_level() {
            return team_open_level;
        }

        public String getTeam_sales() {
            return team_sales;
        }

        public String getTeam_status() {
            return team_status;
        }

        public String getTitle() {
            return title;
        }

        public boolean isUserCollect() {
            return userCollect;
        }

        /**
         * The only setter in this bean, so the collect state can change in place while the other
         * fields stay as filled.
         */
        public void setUserCollect(boolean userCollect) {
            this.userCollect = userCollect;
        }
    }

    /**
     * Describes one open team: an avatar and nickname, found_id, found_code_sub, and left_people
     * and left_time as ints.
     */
    public static class TeamFoundBean {

        private String avatar;
        private String found_code_sub;
        /**
         * An int here, the same type as GroupOpenALeageModel's found_id.
         */
        private int found_id;
        private int left_people;
        private int left_time;
        private String nickname;

        public String getAvatar() {
            return avatar;
        }

        public String getFound_code_sub() {
            return found_code_sub;
        }

        public int getFound_id() {
            return found_id;
        }

        public int getLeft_people() {
            return left_people;
        }

        public int getLeft_time() {
            return left_time;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
