/*
 * Commission ranking: the user's position as an int and a list of ranked entries, each with an
 * avatar, a nickname and a brokerage price held as a String.
 */
package com.ixtalin.mall.model.personal;

import java.util.List;

/**
 * Commission ranking ("brokerage_rank").
 */
public class CommissionRanking {

    private int position;
    /**
     * Null unless filled from outside, since there is no setter or initialiser; check it before
     * iterating.
     */
    private List<RankBean> rank;

    public int getPosition() {
        return position;
    }

    public List<RankBean> getRank() {
        return rank;
    }

    public static class RankBean {

        private String avatar;
        private String brokerage_price;
        private String nickname;

        public String getAvatar() {
            return avatar;
        }

        public String getBrokerage_price() {
            return brokerage_price;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
