/*
 * Request body for a recharge or a transfer: callers set the amount, tier id, type and payment
 * method through the setters, and front_url is read back through its getter. No field is checked,
 * so a zero price or an unknown type passes through unchanged.
 */
package com.ixtalin.modellibrary.model;

/**
 * 充值/转账请求参数
 */
public class RechargeModel {

    private double price;//金额
    private int rechar_id;//充值档位id，0为自定义金额
    private int type;//0充值 1转账
    private String payType;//支付方式
    private String front_url;//支付完成后的前端地址

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getRechar_id() {
        return rechar_id;
    }

    public void setRechar_id(int rechar_id) {
        this.rechar_id = rechar_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getFront_url() {
        return front_url;
    }
}
