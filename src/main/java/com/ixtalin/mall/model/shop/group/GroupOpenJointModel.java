/*
 * Models a team's detail as one object with four nested parts plus an attribute list and map:
 * FoundInfoBean for the team's own state, ShareInfoBean for share text and images, TeamInfoBean
 * for role descriptions and members, and TeamProductInfoBean for the product shown. TeamInfoBean's
 * two nested types add nothing to the JointGroupHistoryModel classes they extend, so team details
 * reuse the history shape. Only combinationModelMap has a setter; everything else is read-only to
 * callers.
 */
package com.ixtalin.mall.model.shop.group;

import com.ixtalin.mall.model.shop.ProductAttrCombinationModel;
import com.ixtalin.mall.model.shop.ProductAttrModel;

import java.util.List;
import java.util.Map;

/**
 * Team detail ("team/found_detail").
 */
public class GroupOpenJointModel {

    private Map<String, ProductAttrCombinationModel> combinationModelMap;
    private FoundInfoBean foundInfo;
    private List<ProductAttrModel> productAttr;
    private ShareInfoBean shareInfo;
    private TeamInfoBean teamInfo;
    private TeamProductInfoBean teamProductInfo;

    public Map<String, ProductAttrCombinationModel> getCombinationModelMap() {
        return combinationModelMap;
    }

    /**
     * The only setter here, so the combination map can be filled or replaced after the rest; it
     * stores the caller's map reference as is.
     */
    public void setCombinationModelMap(Map<String, ProductAttrCombinationModel> combinationModelMap) {
        this.combinationModelMap = combinationModelMap;
    }

    public FoundInfoBean getFoundInfo() {
        return foundInfo;
    }

    public List<ProductAttrModel> getProductAttr() {
        return productAttr;
    }

    public ShareInfoBean getShareInfo() {
        return shareInfo;
    }

    public TeamInfoBean getTeamInfo() {
        return teamInfo;
    }

    public TeamProductInfoBean getTeamProductInfo() {
        return teamProductInfo;
    }

    public static class FoundInfoBean {

        private String found_code_sub;
        private int id;
        /**
         * join_people and left_people are separate ints; this class does not keep their sum fixed
         * or either one non-negative.
         */
        private int join_people;
        private int left_people;
        /**
         * An int count with no unit fixed here; it defaults to 0 when absent.
         */
        private int left_time;
        private int product_id;
        private String product_price;
        /**
         * status is an int and status_desc is separate text; nothing here keeps the two in step.
         */
        private int status;
        private String status_desc;
        private int team_id;

        public String getFound_code_sub() {
            return found_code_sub;
        }

        public int getId() {
            return id;
        }

        public int getJoin_people() {
            return join_people;
        }

        public int getLeft_people() {
            return left_people;
        }

        public int getLeft_time() {
            return left_time;
        }

        public int getProduct_id() {
            return product_id;
        }

        public String getProduct_price() {
            return product_price;
        }

        public int getStatus() {
            return status;
        }

        public String getStatus_desc() {
            return status_desc;
        }

        public int getTeam_id() {
            return team_id;
        }
    }

    public static class ShareInfoBean {

        /**
         * Each share string is null when absent.
         */
        private String code_base;
        private String share_image;
        private String share_info;
        private String share_title;
        private String shareGoodsThumb;

        public String getCode_base() {
            return code_base;
        }

        public String getShare_image() {
            return share_image;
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
    }

    public static class TeamInfoBean {

        private FoundDescBean found_desc;
        /**
         * Null when absent; the getter returns the stored list, not a copy.
         */
        private List<TeamUsersBean> team_users;

        public FoundDescBean getFound_desc() {
            return found_desc;
        }

        public List<TeamUsersBean> getTeam_users() {
            return team_users;
        }

        /** The team roles' descriptions, as the team history gives them. */
        public static class FoundDescBean extends JointGroupHistoryModel.FoundDescBean {
        }

        /** A team member, as the team history lists it. */
        public static class TeamUsersBean extends JointGroupHistoryModel.ListBean.TeamUsersBean {
        }
    }

    /**
     * Holds the product summary shown with the team: title, image, a price string and suk.
     */
    public static class TeamProductInfoBean {

        private String image;
        private String price;
        private String suk;
        private String title;

        public String getImage() {
            return image;
        }

        public String getPrice() {
            return price;
        }

        public String getSuk() {
            return suk;
        }

        public String getTitle() {
            return title;
        }
    }
}
