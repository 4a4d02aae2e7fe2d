/*
 * Holds the summary figures for a review header: a total count, counts for three rating bands, and
 * a rating ratio and star value kept as text. Plain accessors are its only behaviour, and nothing
 * ties the counts to one another.
 */
package com.ixtalin.mall.model.shop;

public class EvalateHeaderModel {

    /**
     * Nothing here checks that good_count, in_count and poor_count add up to sum_count; each is
     * set on its own and defaults to 0.
     */
    private int sum_count;
    private int good_count;
    private int in_count;
    private int poor_count;
    /**
     * Kept as a String, unlike the int replyChance in ShopDetailModel, so it is shown or parsed by
     * callers as given.
     */
    private String reply_chance;  //好评度
    private String reply_star; //好评星

    public int getSum_count() {
        return sum_count;
    }

    public void setSum_count(int sum_count) {
        this.sum_count = sum_count;
    }

    public int getGood_count() {
        return good_count;
    }

    public void setGood_count(int good_count) {
        this.good_count = good_count;
    }

    public int getIn_count() {
        return in_count;
    }

    public void setIn_count(int in_count) {
        this.in_count = in_count;
    }

    public int getPoor_count() {
        return poor_count;
    }

    public void setPoor_count(int poor_count) {
        this.poor_count = poor_count;
    }

    public String getReply_chance() {
        return reply_chance;
    }

    public void setReply_chance(String reply_chance) {
        this.reply_chance = reply_chance;
    }

    public String getReply_star() {
        return reply_star;
    }

    public void setReply_star(String reply_star) {
        this.reply_star = reply_star;
    }
}
