/*
 * Pairs an order id with a payment method, both plain strings with getters and setters.
 */
package com.ixtalin.modellibrary.model.pay;

/**
 * 待支付订单：订单id和支付方式
 */
public class ToPayModel {

    private String orderId;
    private String paytype;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPaytype() {
        return paytype;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }
}
