// Stand-in for the pay library's OrderInfo (billing, not served): the order a payment would be made for.
package com.pay.paytypelibrary;

/**
 * Stores thirteen order fields through setters but reads back only the bill id, amount and goods
 * name, the three that PayUtil logs.
 */
public class OrderInfo {
    private String path_url;
    private String app_id;
    private String notifyUrl;
    private String user_name;
    private String return_url;
    private String user_ip;
    private String inputMiniProgramType;
    private String pay_amt;
    private String agent_bill_id;
    private String agent_id;
    private String agent_bill_time;
    private String goods_name;
    private String agent_key;

    public void setPath_url(String path_url) {
        this.path_url = path_url;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setReturn_url(String return_url) {
        this.return_url = return_url;
    }

    public void setUser_ip(String user_ip) {
        this.user_ip = user_ip;
    }

    public void setInputMiniProgramType(String inputMiniProgramType) {
        this.inputMiniProgramType = inputMiniProgramType;
    }

    public void setPay_amt(String pay_amt) {
        this.pay_amt = pay_amt;
    }

    public void setAgent_bill_id(String agent_bill_id) {
        this.agent_bill_id = agent_bill_id;
    }

    public void setAgent_id(String agent_id) {
        this.agent_id = agent_id;
    }

    public void setAgent_bill_time(String agent_bill_time) {
        this.agent_bill_time = agent_bill_time;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public void setAgent_key(String agent_key) {
        this.agent_key = agent_key;
    }

    public String getAgent_bill_id() {
        return agent_bill_id;
    }

    public String getPay_amt() {
        return pay_amt;
    }

    public String getGoods_name() {
        return goods_name;
    }
}
