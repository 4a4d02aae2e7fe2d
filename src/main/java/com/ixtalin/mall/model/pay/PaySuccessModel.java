/*
 * Holds the outcome of a completed payment: amount paid, amount given back, a group-order flag,
 * order id, add time and pay type. Every field is a String except the one boolean.
 */
package com.ixtalin.mall.model.pay;

public class PaySuccessModel {
    /**
     * pay_type : recharge
     * pay_price : 1099.99
     * give_price ：0;// 充值 返现金额
     * isNesGroupOrder 是不是拼团
     */

    private String pay_price;
    private String give_price;
    private boolean isNesGroupOrder;
    private String _add_time;

    private String order_id;
    private String pay_type;

    public String getGive_price() {
        return give_price;
    }

    public void setGive_price(String give_price) {
        this.give_price = give_price;
    }

    /**
     * By JavaBeans naming, isNesGroupOrder with setNesGroupOrder exposes the property as
     * nesGroupOrder, not isNesGroupOrder.
     */
    public boolean isNesGroupOrder() {
        return isNesGroupOrder;
    }

    public void setNesGroupOrder(boolean nesGroupOrder) {
        isNesGroupOrder = nesGroupOrder;
    }

    /**
     * Amounts stay as text such as "1099.99", so no floating-point rounding happens until a caller
     * parses them.
     */
    public String getPay_price() {
        return pay_price;
    }

    public void setPay_price(String pay_price) {
        this.pay_price = pay_price;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    /**
     * The leading underscore carries into the accessor names, giving get_add_time and
     * set_add_time.
     */
    public String get_add_time() {
        return _add_time;
    }

    public void set_add_time(String _add_time) {
        this._add_time = _add_time;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }
}
