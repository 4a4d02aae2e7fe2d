/*
 * Promoted users: a list of entries plus two ints, total and totalLevel, with getters only. Each
 * entry holds an avatar, a nickname, a time, a child count, an order count and numberCount, which
 * is a String unlike the two int counts.
 */
package com.ixtalin.mall.model.personal;

import java.util.List;

/**
 * Promoted users ("spread/people").
 */
public class PromotersList {

    private List<ListBean> list;
    /**
     * total and totalLevel are separate values, and nothing here ties either one to the list's
     * size.
     */
    private int total;
    private int totalLevel;

    public List<ListBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public int getTotalLevel() {
        return totalLevel;
    }

    public static class ListBean {

        private String avatar;
        private int childCount;
        private String nickname;
        private String numberCount;
        private int orderCount;
        private String time;

        public String getAvatar() {
            return avatar;
        }

        public int getChildCount() {
            return childCount;
        }

        public String getNickname() {
            return nickname;
        }

        public String getNumberCount() {
            return numberCount;
        }

        public int getOrderCount() {
            return orderCount;
        }

        public String getTime() {
            return time;
        }
    }
}
