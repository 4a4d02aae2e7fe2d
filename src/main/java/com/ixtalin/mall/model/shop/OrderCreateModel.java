/*
 * Collects the sixteen values used when an order is created (coupon, note, pay type, contact,
 * address, delivery and store choice, promotion and team ids, pay password). Every field is a
 * String, so an id that was never set reads as null rather than 0, unlike the int ids in
 * ChoseGroupSpecesModel. The class only stores values: it does no validation, and no field depends
 * on another here.
 */
package com.ixtalin.mall.model.shop;

public class OrderCreateModel {

    /**
     * Field names mix camelCase and snake_case; the accessor names follow each field's spelling
     * exactly, so renaming a field also renames its getter and setter.
     */
    private String couponId;
    private String mark;
    private String payType;
    private String phone;
    private String pinkId;
    private String real_name;
    private String shipping_type;
    private String store_id;
    /**
     * Promotion ids (seckill, bargain, combination, pink, team, found) sit side by side; nothing
     * here enforces that only one of them is set.
     */
    private String seckill_id;
    private String addressId;
    private String bargainId;
    private String combinationId;
    /**
     * Stored as the text passed in; this class neither transforms nor clears it.
     */
    private String paypwd;
    /**
     * Declared with an extra space after private; it behaves the same as the other fields.
     */
    private  String teamId;
    private String followType;
    private String foundId;

    public String getFoundId() {
        return foundId;
    }

    public void setFoundId(String foundId) {
        this.foundId = foundId;
    }

    public String getFollowType() {
        return followType;
    }

    public void setFollowType(String followType) {
        this.followType = followType;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getPaypwd() {
        return paypwd;
    }

    public void setPaypwd(String paypwd) {
        this.paypwd = paypwd;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getBargainId() {
        return bargainId;
    }

    public void setBargainId(String bargainId) {
        this.bargainId = bargainId;
    }

    public String getCombinationId() {
        return combinationId;
    }

    public void setCombinationId(String combinationId) {
        this.combinationId = combinationId;
    }

    public String getSeckill_id() {
        return seckill_id;
    }

    public void setSeckill_id(String seckill_id) {
        this.seckill_id = seckill_id;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPinkId() {
        return pinkId;
    }

    public void setPinkId(String pinkId) {
        this.pinkId = pinkId;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getShipping_type() {
        return shipping_type;
    }

    public void setShipping_type(String shipping_type) {
        this.shipping_type = shipping_type;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }
}
