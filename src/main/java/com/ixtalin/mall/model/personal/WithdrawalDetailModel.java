/*
 * Holds five text fields describing the result of a withdrawal, each read and written only through
 * its own getter and setter, with no logic of its own.
 */
package com.ixtalin.mall.model.personal;

public class WithdrawalDetailModel {

    private String result_account;
    private String result_info;
    private String result_logo;
    /**
     * The amount is kept as text, so nothing here parses, rounds or checks it; any arithmetic on
     * it is left to callers.
     */
    private String result_money;
    private String result_msg;

    public String getResult_account() {
        return result_account;
    }

    public void setResult_account(String result_account) {
        this.result_account = result_account;
    }

    public String getResult_info() {
        return result_info;
    }

    public void setResult_info(String result_info) {
        this.result_info = result_info;
    }

    public String getResult_logo() {
        return result_logo;
    }

    public void setResult_logo(String result_logo) {
        this.result_logo = result_logo;
    }

    public String getResult_money() {
        return result_money;
    }

    public void setResult_money(String result_money) {
        this.result_money = result_money;
    }

    public String getResult_msg() {
        return result_msg;
    }

    public void setResult_msg(String result_msg) {
        this.result_msg = result_msg;
    }
}
