/*
 * Holds a snapshot of order statistics: a count for each order stage, a total order count and a
 * total paid amount. Each value has a plain getter and setter. Nothing here computes or checks the
 * values, so the stage counts are not tied to order_count in this class.
 */
package com.ixtalin.mall.model.order;

/**
 * Fields that are never set keep Java defaults: 0 for each count and 0.0 for sum_price.
 */
public class OrderConsumptionModel {

    /**
     * 待支付
     */
    private int unpaid_count;
    /**
     * 待发货
     */
    private int unshipped_count;
    /**
     * 待收货
     */
    private int received_count;
    /**
     * 待评价
     */
    private int evaluated_count;
    /**
     * 已完成
     */
    private int complete_count;
    /**
     * 总订单
     */
    private int order_count;
    /**
     * 支付总额
     */
    private double sum_price;

    public int getUnpaid_count() {
        return unpaid_count;
    }

    public void setUnpaid_count(int unpaid_count) {
        this.unpaid_count = unpaid_count;
    }

    public int getUnshipped_count() {
        return unshipped_count;
    }

    public void setUnshipped_count(int unshipped_count) {
        this.unshipped_count = unshipped_count;
    }

    public int getReceived_count() {
        return received_count;
    }

    public void setReceived_count(int received_count) {
        this.received_count = received_count;
    }

    public int getEvaluated_count() {
        return evaluated_count;
    }

    public void setEvaluated_count(int evaluated_count) {
        this.evaluated_count = evaluated_count;
    }

    public int getComplete_count() {
        return complete_count;
    }

    public void setComplete_count(int complete_count) {
        this.complete_count = complete_count;
    }

    public int getOrder_count() {
        return order_count;
    }

    public void setOrder_count(int order_count) {
        this.order_count = order_count;
    }

    /**
     * sum_price is a double, so sums built from it carry binary rounding; for example 0.1 + 0.2
     * yields 0.30000000000000004, not 0.3.
     */
    public double getSum_price() {
        return sum_price;
    }

    public void setSum_price(double sum_price) {
        this.sum_price = sum_price;
    }
}
