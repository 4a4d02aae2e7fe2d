/*
 * Collects the form fields sent when adding a bank or wallet account: captcha, card holder,
 * account number, bank and sub-bank, real name, phone and the wallet-list id wid. It only stores
 * values; no field is validated here.
 */
package com.ixtalin.mall.model.personal;

/**
 * Every field is a String and defaults to null, so a blank form sends nulls unless the caller
 * fills each field.
 */
public class AddAccountCommitModel {
    /**
     * captcha : ddddd      验证码
     * card_holder : ddddd 持卡人
     * account : dddd 银行卡
     * open_bank : dddd 银行卡
     * realname : ddd  真实姓名
     * phone : 手机号
     * open_sub_bank : ddd  开户行
     * wid : 钱包列表中的 id
     */

    private String captcha;
    private String card_holder;
    /**
     * The account number is kept as text so leading zeros and long digit runs survive; a long
     * would drop leading zeros and an int would overflow past 2147483647.
     */
    private String account;
    private String open_bank;
    private String realname;
    private String phone;
    private String open_sub_bank;
    /**
     * wid refers to an entry in the wallet list, per the field comment.
     */
    private String wid;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public String getWid() {
        return wid;
    }

    public void setWid(String wid) {
        this.wid = wid;
    }

    public String getCard_holder() {
        return card_holder;
    }

    public void setCard_holder(String card_holder) {
        this.card_holder = card_holder;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getOpen_bank() {
        return open_bank;
    }

    public void setOpen_bank(String open_bank) {
        this.open_bank = open_bank;
    }

    public String getOpen_sub_bank() {
        return open_sub_bank;
    }

    public void setOpen_sub_bank(String open_sub_bank) {
        this.open_sub_bank = open_sub_bank;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }
}
