/*
 * Promotion orders grouped by time period: a total count and a list of groups. Each group has its
 * own count, a time label and child orders giving avatar, nickname, number, order id, time and
 * type. The shape nests two levels deep. PromoterOrderHeaderModel has the same fields as a group
 * and PromoterOrderBodyModel the same fields as a child, each flattened into a single row.
 */
package com.ixtalin.mall.model.personal;

import java.util.List;

/**
 * Promotion orders grouped by month ("spread/order").
 */
public class PromoterOrder {

    private int count;
    private List<ListBean> list;

    public int getCount() {
        return count;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private List<Child> child;
        /**
         * The group's own count sits beside the top-level count, and the class does not sum the
         * children into either.
         */
        private int count;
        private String time;

        public List<Child> getChild() {
            return child;
        }

        public int getCount() {
            return count;
        }

        public String getTime() {
            return time;
        }

        public static class Child {

            private String avatar;
            private String nickname;
            private String number;
            private String order_id;
            private String time;
            private String type;

            public String getAvatar() {
                return avatar;
            }

            public String getNickname() {
                return nickname;
            }

            public String getNumber() {
                return number;
            }

            public String getOrder_id() {
                return order_id;
            }

            public String getTime() {
                return time;
            }

            public String getType() {
                return type;
            }
        }
    }
}
