/*
 * Read-only holder for the fields of one payment request: bill id and time, agent id and key,
 * goods name, mini-program type, notify, path and return URLs, amount, user IP and user name.
 * Every field is a String with a getter and no setter, so this class sets none of them; each stays
 * null unless filled from outside.
 */
package com.ixtalin.mall.model.pay;

/**
 * Pay data for the WeChat payment through the pay library.
 */
public class ZhangDeWeiXinModel {

    private String agent_bill_id;
    private String agent_bill_time;
    private String agent_id;
    private String agent_key;
    private String goods_name;
    private String inputMiniProgramType;
    private String notifyUrl;
    private String path_url;
    /**
     * The amount is a String, so any numeric use needs parsing.
     */
    private String pay_amt;
    private String return_url;
    private String user_ip;
    private String user_name;

    public String getAgent_bill_id() {
        return agent_bill_id;
    }

    public String getAgent_bill_time() {
        return agent_bill_time;
    }

    public String getAgent_id() {
        return agent_id;
    }

    public String getAgent_key() {
        return agent_key;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getInputMiniProgramType() {
        return inputMiniProgramType;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getPath_url() {
        return path_url;
    }

    public String getPay_amt() {
        return pay_amt;
    }

    public String getReturn_url() {
        return return_url;
    }

    public String getUser_ip() {
        return user_ip;
    }

    public String getUser_name() {
        return user_name;
    }
}
