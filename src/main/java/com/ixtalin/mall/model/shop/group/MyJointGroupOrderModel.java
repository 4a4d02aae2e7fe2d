/*
 * Read-only holder for one team order: add time, cart lines, express url, found_desc, remaining
 * people and time, order id, status text and team members. It has no setters, so it can only be
 * filled by reflection, as a JSON mapper such as Gson does by field name; renaming a field would
 * leave it unset. Cart lines nest three levels deep: CartInfoBean, then ProductInfoBean, then
 * AttrInfoBean.
 */
package com.ixtalin.mall.model.shop.group;

import java.util.List;

/**
 * Team order ("order/team_list").
 */
public class MyJointGroupOrderModel {

    private String _add_time;
    private List<CartInfoBean> cartInfo;
    private String express_url;
    /**
     * Reuses the FoundDescBean shape from GroupOpenJointModel's team info instead of a type of its
     * own.
     */
    private GroupOpenJointModel.TeamInfoBean.FoundDescBean found_desc;
    private int left_people;
    /**
     * Held as an int here, while the footer row keeps left_time as a long.
     */
    private int left_time;
    private String order_id;
    private String status_desc;
    private List<TeamUsersBean> team_users;

    public String get_add_time() {
        return _add_time;
    }

    public List<CartInfoBean> getCartInfo() {
        return cartInfo;
    }

    public String getExpress_url() {
        return express_url;
    }

    public GroupOpenJointModel.TeamInfoBean.FoundDescBean getFound_desc() {
        return found_desc;
    }

    public int getLeft_people() {
        return left_people;
    }

    public int getLeft_time() {
        return left_time;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getStatus_desc() {
        return status_desc;
    }

    public List<TeamUsersBean> getTeam_users() {
        return team_users;
    }

    public static class CartInfoBean {

        private int id;
        private int join_people;
        private ProductInfoBean productInfo;

        public int getId() {
            return id;
        }

        public int getJoin_people() {
            return join_people;
        }

        public ProductInfoBean getProductInfo() {
            return productInfo;
        }

        public static class ProductInfoBean {

            private AttrInfoBean attrInfo;
            private String image;
            /**
             * Price is text; callers must parse it before doing any arithmetic.
             */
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

                /**
                 * The only attribute field mapped; a name-based mapper drops any other attrInfo
                 * keys.
                 */
                private String suk;

                public String getSuk() {
                    return suk;
                }
            }
        }
    }

    /** A team member, as the team history lists it. */
    public static class TeamUsersBean extends JointGroupHistoryModel.ListBean.TeamUsersBean {
    }
}
