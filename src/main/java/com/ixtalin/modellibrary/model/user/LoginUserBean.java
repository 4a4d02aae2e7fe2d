/*
 * Plain data holder for the logged-in user's profile, with one getter and setter per field and no
 * checks or derived values. Most numeric figures, such as commission, balance and points, are kept
 * as strings, and login state is a separate int flag.
 */
package com.ixtalin.modellibrary.model.user;

/**
 * 登录用户信息（userInfo接口返回，由UserPreference保存和读取）
 */
public class LoginUserBean {

    /**
     * Stored as a primitive, so an unset uid reads as 0 rather than null.
     */
    private long uid;//用户id
    private String uni_code;//用户唯一码
    private String nickName;//昵称
    private String phone;//手机号
    /**
     * Stored and returned exactly as given; this class does no masking or formatting.
     */
    private String card_id;//身份证号
    private String group_id;//分组id
    /**
     * This and the other amounts and counts below are strings, so callers must parse them before
     * any arithmetic.
     */
    private String brokerage_price;//佣金
    private String sign_num;//签到天数
    private String pay_count;//消费次数
    private String integral;//积分
    private String level;//等级
    private String avatar;//头像
    private String now_money;//余额
    private String addres;//地址
    private String commissionCount;//佣金总数
    private String broken_commission;//冻结佣金
    private String login_type;//登录类型
    private String user_type;//用户类型
    private String is_promoter;//是否推广员
    private String spread_count;//推广人数
    /**
     * 0 or any negative value means not logged in.
     */
    private int isLogin;//大于0为已登录

    /**
     * The primitive uid is boxed on return, so the result is never null.
     */
    public Long getUid() {
        return uid;
    }

    /**
     * Takes a primitive long, so passing a null Long here fails on unboxing.
     */
    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getUni_code() {
        return uni_code;
    }

    public void setUni_code(String uni_code) {
        this.uni_code = uni_code;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCard_id() {
        return card_id;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getBrokerage_price() {
        return brokerage_price;
    }

    public void setBrokerage_price(String brokerage_price) {
        this.brokerage_price = brokerage_price;
    }

    public String getSign_num() {
        return sign_num;
    }

    public void setSign_num(String sign_num) {
        this.sign_num = sign_num;
    }

    public String getPay_count() {
        return pay_count;
    }

    public void setPay_count(String pay_count) {
        this.pay_count = pay_count;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNow_money() {
        return now_money;
    }

    public void setNow_money(String now_money) {
        this.now_money = now_money;
    }

    public String getAddres() {
        return addres;
    }

    public void setAddres(String addres) {
        this.addres = addres;
    }

    public String getCommissionCount() {
        return commissionCount;
    }

    public void setCommissionCount(String commissionCount) {
        this.commissionCount = commissionCount;
    }

    public String getBroken_commission() {
        return broken_commission;
    }

    public void setBroken_commission(String broken_commission) {
        this.broken_commission = broken_commission;
    }

    public String getLogin_type() {
        return login_type;
    }

    public void setLogin_type(String login_type) {
        this.login_type = login_type;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getIs_promoter() {
        return is_promoter;
    }

    public void setIs_promoter(String is_promoter) {
        this.is_promoter = is_promoter;
    }

    public String getSpread_count() {
        return spread_count;
    }

    public void setSpread_count(String spread_count) {
        this.spread_count = spread_count;
    }

    /**
     * Returns the raw flag; callers decide login by comparing it with 0.
     */
    public int getIsLogin() {
        return isLogin;
    }

    /**
     * No range check: any int is stored as given.
     */
    public void setIsLogin(int isLogin) {
        this.isLogin = isLogin;
    }
}
