/*
 * Holds a group-buy selection: product, quantity, attribute key and ids for promotion, room, team
 * and founding. Every field except uniqueId is a primitive int, so an unset id reads as 0 and
 * cannot be told apart from an explicit 0. There is no logic beyond plain accessors.
 */
package com.ixtalin.mall.model.shop.group;

public class ChoseGroupSpecesModel {

    private int productId;
    private int cartNum;
    /**
     * The only String field, so it is the only one that can be null when unset.
     */
    private String uniqueId;
    private int secKillId;//秒杀的
    private int bargainId;//砍价的
    private int combinationId;
    private int news;
    private int room_id;
    /**
     * An int here but a String in OrderCreateModel, as are teamId and foundId, so values passed
     * between the two need conversion.
     */
    private int followType;
    private int teamId;
    /**
     * Defaults to 0 like the other ints; no limit is enforced here.
     */
    private int joinPeople;
    private int foundId;

    public int getFollowType() {
        return followType;
    }

    public void setFollowType(int followType) {
        this.followType = followType;
    }

    public int getRoom_id() {
        return room_id;
    }

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }

    public int getCombinationId() {
        return combinationId;
    }

    public void setCombinationId(int combinationId) {
        this.combinationId = combinationId;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public int getCartNum() {
        return cartNum;
    }

    public void setCartNum(int cartNum) {
        this.cartNum = cartNum;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public int getSecKillId() {
        return secKillId;
    }

    public void setSecKillId(int secKillId) {
        this.secKillId = secKillId;
    }

    public int getBargainId() {
        return bargainId;
    }

    public void setBargainId(int bargainId) {
        this.bargainId = bargainId;
    }

    public int getNews() {
        return news;
    }

    public void setNews(int news) {
        this.news = news;
    }

    public int getTeamId() {
        return teamId;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    public int getJoinPeople() {
        return joinPeople;
    }

    public void setJoinPeople(int joinPeople) {
        this.joinPeople = joinPeople;
    }

    public int getFoundId() {
        return foundId;
    }

    public void setFoundId(int foundId) {
        this.foundId = foundId;
    }
}
