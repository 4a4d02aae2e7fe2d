/*
 * Holds display text labels as twelve string fields, each read and written through its own getter
 * and setter. Nothing here supplies defaults, trims or formats a value.
 */
package com.ixtalin.modellibrary.model.service;

public class SysPubTextBean {


    /**
     * personal_text_money : 我的资产
     * personal_text_coupon : 我的优惠券
     * personal_text_brokerage : 我的米钻
     * text_brokerage : 分销收益
     * text_now_money : 余额
     * text_integral : 积分
     * text_pv : 租赁周期
     * text_monthly_sales : 套餐套期
     * text_vip : VIP会员
     * text_coupon : 在线客服
     */

    private String text_spread;

    /**
     * Each label stays null until its setter runs. Because nothing substitutes a default, any view
     * that shows a label must supply its own fallback text.
     */
    private String personal_text_money;
    private String personal_text_coupon;
    private String personal_text_brokerage;
    private String text_brokerage;
    private String text_now_money;
    private String text_integral;
    private String text_pv;
    private String text_monthly_sales;
    /**
     * Stored as a String and returned unchanged like the other labels. Nothing here loads or
     * checks its content.
     */
    private String text_money_icon;
    private String text_vip;
    private String text_coupon;

    /**
     * text_spread is absent from the sample list above but behaves like every other label: null
     * until set, returned as stored.
     */
    public String getText_spread() {
        return text_spread;
    }

    public void setText_spread(String text_spread) {
        this.text_spread = text_spread;
    }

    public String getPersonal_text_money() {
        return personal_text_money;
    }

    /**
     * Setters overwrite without any check, so passing null clears a label that was set before.
     */
    public void setPersonal_text_money(String personal_text_money) {
        this.personal_text_money = personal_text_money;
    }

    public String getPersonal_text_coupon() {
        return personal_text_coupon;
    }

    public void setPersonal_text_coupon(String personal_text_coupon) {
        this.personal_text_coupon = personal_text_coupon;
    }

    public String getPersonal_text_brokerage() {
        return personal_text_brokerage;
    }

    public void setPersonal_text_brokerage(String personal_text_brokerage) {
        this.personal_text_brokerage = personal_text_brokerage;
    }

    public String getText_brokerage() {
        return text_brokerage;
    }

    public void setText_brokerage(String text_brokerage) {
        this.text_brokerage = text_brokerage;
    }

    public String getText_now_money() {
        return text_now_money;
    }

    public void setText_now_money(String text_now_money) {
        this.text_now_money = text_now_money;
    }

    public String getText_integral() {
        return text_integral;
    }

    public void setText_integral(String text_integral) {
        this.text_integral = text_integral;
    }

    public String getText_pv() {
        return text_pv;
    }

    public void setText_pv(String text_pv) {
        this.text_pv = text_pv;
    }

    public String getText_monthly_sales() {
        return text_monthly_sales;
    }

    public void setText_monthly_sales(String text_monthly_sales) {
        this.text_monthly_sales = text_monthly_sales;
    }

    public String getText_money_icon() {
        return text_money_icon;
    }

    public void setText_money_icon(String text_money_icon) {
        this.text_money_icon = text_money_icon;
    }

    public String getText_vip() {
        return text_vip;
    }

    public void setText_vip(String text_vip) {
        this.text_vip = text_vip;
    }

    public String getText_coupon() {
        return text_coupon;
    }

    /**
     * Replaces the value without checking it, so an empty string is stored as is and shows as
     * blank instead of falling back to other text.
     */
    public void setText_coupon(String text_coupon) {
        this.text_coupon = text_coupon;
    }
}
