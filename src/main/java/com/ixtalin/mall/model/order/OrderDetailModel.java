/*
 * Carries one order's detail as read-only data: ids, times, prices, delivery and pickup info, the
 * ordered lines, a status block and team information. Nested classes hold each part. Some of them
 * extend team-detail and team-history types, so changes to those types change these too. Nothing
 * here computes a value: every getter returns its field as stored, and unset fields keep the Java
 * defaults of null for objects and 0 for ints.
 */
package com.ixtalin.mall.model.order;

import com.ixtalin.mall.model.shop.group.GroupOpenJointModel;
import com.ixtalin.mall.model.shop.group.JointGroupHistoryModel;

import java.util.List;

/**
 * Order detail ("order/detail/<id>").
 */
public class OrderDetailModel {

    /**
     * _add_time, add_time_h and add_time_y are three separate Strings. Nothing here derives one
     * from another, so they can disagree if their source does.
     */
    private String _add_time;
    /**
     * Stays null unless it is filled, so callers must check it before reading the message, pay
     * type or kind.
     */
    private StatusBean _status;
    private String _verify_code;
    private String add_time_h;
    private String add_time_y;
    /**
     * bargain_id, combination_id, seckill_id, pink_id and team_id are ints that default to 0, so 0
     * reads the same as absent. Nothing here checks how many of them are set.
     */
    private int bargain_id;
    /**
     * Holds Integer objects, so an element may be null, and unboxing a null one throws a
     * NullPointerException.
     */
    private List<Integer> cart_id;
    /**
     * Null unless it is filled. Each element is one ordered line with a quantity, reply flag,
     * product id, unique key and product snapshot.
     */
    private List<CartInfoBean> cartInfo;
    private String code;
    private int combination_id;
    /**
     * coupon_price, pay_price, total_postage and total_price are Strings kept as given. Adding
     * them needs parsing first, and nothing here checks that pay_price agrees with the others.
     */
    private String coupon_price;
    private String delivery_id;
    private String delivery_name;
    private String delivery_type;
    private String express_url;
    private int found_id;
    /**
     * Stays null unless it is filled, so callers must check it before reading team data; a nonzero
     * found_id does not mean it is set.
     */
    private FoundInfoBean foundInfo;
    private String mark;
    private String order_id;
    private int paid;
    private String pay_price;
    private int pink_id;
    private String real_name;
    private int refund_status;
    private int seckill_id;
    /**
     * Nothing here links shipping_type to system_store, so system_store may be null whatever
     * shipping_type holds.
     */
    private int shipping_type;
    private int status;
    private String status_pic;
    private SystemStoreBean system_store;
    private int team_id;
    /**
     * Stored rather than summed from cartInfo, so it can differ from the sum of cart_num. For
     * example, lines of 2 and 3 give 5 only if the source says 5.
     */
    private int total_num;
    private String total_postage;
    private String total_price;
    private String user_address;
    private String user_phone;

    public String get_add_time() {
        return _add_time;
    }

    public StatusBean get_status() {
        return _status;
    }

    public String get_verify_code() {
        return _verify_code;
    }

    public String getAdd_time_h() {
        return add_time_h;
    }

    public String getAdd_time_y() {
        return add_time_y;
    }

    public int getBargain_id() {
        return bargain_id;
    }

    public List<Integer> getCart_id() {
        return cart_id;
    }

    public List<CartInfoBean> getCartInfo() {
        return cartInfo;
    }

    public String getCode() {
        return code;
    }

    public int getCombination_id() {
        return combination_id;
    }

    public String getCoupon_price() {
        return coupon_price;
    }

    public String getDelivery_id() {
        return delivery_id;
    }

    public String getDelivery_name() {
        return delivery_name;
    }

    public String getDelivery_type() {
        return delivery_type;
    }

    public String getExpress_url() {
        return express_url;
    }

    public int getFound_id() {
        return found_id;
    }

    public FoundInfoBean getFoundInfo() {
        return foundInfo;
    }

    public String getMark() {
        return mark;
    }

    public String getOrder_id() {
        return order_id;
    }

    public int getPaid() {
        return paid;
    }

    public String getPay_price() {
        return pay_price;
    }

    public int getPink_id() {
        return pink_id;
    }

    public String getReal_name() {
        return real_name;
    }

    public int getRefund_status() {
        return refund_status;
    }

    public int getSeckill_id() {
        return seckill_id;
    }

    public int getShipping_type() {
        return shipping_type;
    }

    public int getStatus() {
        return status;
    }

    public String getStatus_pic() {
        return status_pic;
    }

    public SystemStoreBean getSystem_store() {
        return system_store;
    }

    public int getTeam_id() {
        return team_id;
    }

    public int getTotal_num() {
        return total_num;
    }

    public String getTotal_postage() {
        return total_postage;
    }

    public String getTotal_price() {
        return total_price;
    }

    public String getUser_address() {
        return user_address;
    }

    public String getUser_phone() {
        return user_phone;
    }

    /**
     * Status block: a message text, a pay type String and an int kind that nothing here checks.
     */
    public static class StatusBean {

        private String _msg;
        private String _payType;
        private int _type;

        public String get_msg() {
            return _msg;
        }

        public String get_payType() {
            return _payType;
        }

        public int get_type() {
            return _type;
        }
    }

    /**
     * Team part of the order: a found summary, a rewards list, share texts and team info. Each of
     * these can be null on its own.
     */
    public static class FoundInfoBean {

        private FoundInfo foundInfo;
        private List<Rewards> rewards;
        private ShareInfoBean shareInfo;
        private TeamInfoBean teamInfo;

        public FoundInfo getFoundInfo() {
            return foundInfo;
        }

        public List<Rewards> getRewards() {
            return rewards;
        }

        public ShareInfoBean getShareInfo() {
            return shareInfo;
        }

        public TeamInfoBean getTeamInfo() {
            return teamInfo;
        }

        /**
         * Team summary whose counts, time left, price, status and team id are all stored as given,
         * not computed.
         */
        public static class FoundInfo {

            private String found_code_sub;
            /**
             * join_people and left_people are separate stored counts. Nothing here keeps their sum
             * equal to any team size.
             */
            private int join_people;
            private int left_people;
            /**
             * An int with no unit fixed by this class, so a countdown must know the source's unit
             * before using it.
             */
            private int left_time;
            private String price;
            private int status;
            private int team_id;

            public String getFound_code_sub() {
                return found_code_sub;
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

            public String getPrice() {
                return price;
            }

            public int getStatus() {
                return status;
            }

            public int getTeam_id() {
                return team_id;
            }
        }

        /** The team's share texts, as the team detail gives them. */
        public static class ShareInfoBean extends GroupOpenJointModel.ShareInfoBean {
        }

        /**
         * found_desc reuses the team-detail type. team_users holds TeanUsers, a subclass of the
         * history member type, so each element has that type's fields.
         */
        public static class TeamInfoBean {

            private GroupOpenJointModel.TeamInfoBean.FoundDescBean found_desc;
            private List<TeanUsers> team_users;

            public GroupOpenJointModel.TeamInfoBean.FoundDescBean getFound_desc() {
                return found_desc;
            }

            public List<TeanUsers> getTeam_users() {
                return team_users;
            }
        }
    }

    /**
     * Pickup store. Latitude and longitude are Strings, so using them on a map needs parsing, for
     * example with Double.parseDouble, which throws on null or non-numeric text.
     */
    public static class SystemStoreBean {

        private String _detailed_address;
        private String day_time;
        private String latitude;
        private String longitude;
        private String name;
        private String phone;

        public String get_detailed_address() {
            return _detailed_address;
        }

        public String getDay_time() {
            return day_time;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }
    }

    /**
     * One ordered line. unique is a String key and product_id an int, both kept as given.
     */
    public static class CartInfoBean {

        private int cart_num;
        /**
         * An int flag that is 0 when unset, and nothing here limits it to 0 or 1.
         */
        private int is_reply;
        private int product_id;
        private ProductInfoBean productInfo;
        private String unique;

        public int getCart_num() {
            return cart_num;
        }

        public int getIs_reply() {
            return is_reply;
        }

        public int getProduct_id() {
            return product_id;
        }

        public ProductInfoBean getProductInfo() {
            return productInfo;
        }

        public String getUnique() {
            return unique;
        }

        /**
         * Product snapshot with its own price. attrInfo carries a second price, and nothing here
         * chooses between the two.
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

            /**
             * Attribute part of a line, holding a price and the suk text, both Strings read as
             * given.
             */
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
     * One reward with a name and a money text. money is a String, so totals need parsing first.
     */
    public static class Rewards {

        private String money;
        private String name;

        public String getMoney() {
            return money;
        }

        public String getName() {
            return name;
        }
    }

    /** A team member, as the team history lists it. */
    public static class TeanUsers extends JointGroupHistoryModel.ListBean.TeamUsersBean {
    }
}
