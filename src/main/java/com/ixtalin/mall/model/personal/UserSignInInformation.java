/*
 * Holds a user's profile and points status: uid, code, nickname, avatar and email, plus balances,
 * points and commission as text. It also has counts and level as ints, frozen balance and points,
 * total sign-in days, and today and yesterday sign-in flags, plus today's points. Each field is
 * read and written only through its accessor; no value is derived or checked here.
 */
package com.ixtalin.mall.model.personal;

/**
 * Money and points fields are Strings while counts are ints, so which type a field uses decides
 * whether callers must parse it.
 */
public class UserSignInInformation {

    /**
     * uid is an int, so a missing id reads as 0.
     */
    private int uid;
    private String uni_code;
    private String nickname;
    private String avatar;
    private String email;
    /**
     * Balances such as now_money come as text like "0.00". Parse them with BigDecimal to keep the
     * exact cents before adding or comparing.
     */
    private String now_money;
    /**
     * Points are text, so comparing them as strings goes wrong: "900".compareTo("1000") is
     * positive because '9' sorts after '1', though 900 is less than 1000. Parse to a number first.
     */
    private String integral;
    /**
     * sign_num and the other int counts default to 0 when absent.
     */
    private int sign_num;
    private int pay_count;
    private int spread_count;
    private int adminid;
    /**
     * login_type is free text; compare it with equals.
     */
    private String login_type;
    private int distribut_level;
    private String paypwd;
    /**
     * The frozen amounts are separate text fields. Nothing here subtracts them from now_money or
     * integral.
     */
    private String frozen_now_money;
    private String frozen_integral;
    /**
     * brokerage_price : 0.00
     * sum_sgin_day : 0
     * is_day_sgin : false
     */

    private String brokerage_price;
    /**
     * The sum of sign-in days is an int, defaulting to 0.
     */
    private int sum_sgin_day;
    /**
     * By JavaBeans naming, the accessor isIs_day_sgin exposes the property is_day_sgin.
     */
    private boolean is_day_sgin;
    /**
     * sum_integral : 1000
     * deduction_integral : 0
     * is_YesterDay_sgin : false
     */

    private String sum_integral;
    /**
     * deduction_integral is text; parse it before subtracting it from any points total.
     */
    private String deduction_integral;
    /**
     * Defaults to false, so an absent value reads as not signed in yesterday.
     */
    private boolean is_YesterDay_sgin;

    /**
     * The today_integral accessors come before the field's declaration; order has no effect in
     * Java.
     */
    public String getToday_integral() {
        return today_integral;
    }

    public void setToday_integral(String today_integral) {
        this.today_integral = today_integral;
    }

    /**
     * today_integral : 1000
     */

    private String today_integral;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getUni_code() {
        return uni_code;
    }

    public void setUni_code(String uni_code) {
        this.uni_code = uni_code;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNow_money() {
        return now_money;
    }

    public void setNow_money(String now_money) {
        this.now_money = now_money;
    }

    public String getBrokerage_price() {
        return brokerage_price;
    }

    public void setBrokerage_price(String brokerage_price) {
        this.brokerage_price = brokerage_price;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public int getSign_num() {
        return sign_num;
    }

    public void setSign_num(int sign_num) {
        this.sign_num = sign_num;
    }

    public int getPay_count() {
        return pay_count;
    }

    public void setPay_count(int pay_count) {
        this.pay_count = pay_count;
    }

    public int getSpread_count() {
        return spread_count;
    }

    public void setSpread_count(int spread_count) {
        this.spread_count = spread_count;
    }

    public int getAdminid() {
        return adminid;
    }

    public void setAdminid(int adminid) {
        this.adminid = adminid;
    }

    public String getLogin_type() {
        return login_type;
    }

    public void setLogin_type(String login_type) {
        this.login_type = login_type;
    }

    public int getDistribut_level() {
        return distribut_level;
    }

    public void setDistribut_level(int distribut_level) {
        this.distribut_level = distribut_level;
    }

    public String getPaypwd() {
        return paypwd;
    }

    public void setPaypwd(String paypwd) {
        this.paypwd = paypwd;
    }

    public String getFrozen_now_money() {
        return frozen_now_money;
    }

    public void setFrozen_now_money(String frozen_now_money) {
        this.frozen_now_money = frozen_now_money;
    }

    public String getFrozen_integral() {
        return frozen_integral;
    }

    public void setFrozen_integral(String frozen_integral) {
        this.frozen_integral = frozen_integral;
    }

    public int getSum_sgin_day() {
        return sum_sgin_day;
    }

    public void setSum_sgin_day(int sum_sgin_day) {
        this.sum_sgin_day = sum_sgin_day;
    }

    /**
     * Returns is_day_sgin as stored; it is never recomputed from the day counts.
     */
    public boolean isIs_day_sgin() {
        return is_day_sgin;
    }

    public void setIs_day_sgin(boolean is_day_sgin) {
        this.is_day_sgin = is_day_sgin;
    }

    public boolean isIs_YesterDay_sgin() {
        return is_YesterDay_sgin;
    }

    public void setIs_YesterDay_sgin(boolean is_YesterDay_sgin) {
        this.is_YesterDay_sgin = is_YesterDay_sgin;
    }

    public String getSum_integral() {
        return sum_integral;
    }

    public void setSum_integral(String sum_integral) {
        this.sum_integral = sum_integral;
    }

    public String getDeduction_integral() {
        return deduction_integral;
    }

    public void setDeduction_integral(String deduction_integral) {
        this.deduction_integral = deduction_integral;
    }
}
