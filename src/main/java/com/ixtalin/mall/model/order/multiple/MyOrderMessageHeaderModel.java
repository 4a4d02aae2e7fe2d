/*
 * Mutable row model for the header of one order, in the same mixed list as
 * MyOrderMessageBodyModel, carrying the order's add time, status, shipping type, and bargain,
 * combination and seckill ids. Unlike OrderShopModel it has setters and a status field. It lacks
 * the order id, price, cart lines and team id, so those must be read elsewhere.
 */
package com.ixtalin.mall.model.order.multiple;

import com.ixtalin.mall.callback.MultiTypeItem;

/**
 * Header row of an order in the order list.
 */
public class MyOrderMessageHeaderModel implements MultiTypeItem {

    private String _add_time;
    private int bargain_id;
    private int combination_id;
    private int resoursePosition;
    private int seckill_id;
    private int shipping_type;
    private int status;

    public String get_add_time() {
        return _add_time;
    }

    public void set_add_time(String _add_time) {
        this._add_time = _add_time;
    }

    public int getBargain_id() {
        return bargain_id;
    }

    public void setBargain_id(int bargain_id) {
        this.bargain_id = bargain_id;
    }

    public int getCombination_id() {
        return combination_id;
    }

    public void setCombination_id(int combination_id) {
        this.combination_id = combination_id;
    }

    public int getResoursePosition() {
        return resoursePosition;
    }

    public void setResoursePosition(int resoursePosition) {
        this.resoursePosition = resoursePosition;
    }

    public int getSeckill_id() {
        return seckill_id;
    }

    public void setSeckill_id(int seckill_id) {
        this.seckill_id = seckill_id;
    }

    public int getShipping_type() {
        return shipping_type;
    }

    public void setShipping_type(int shipping_type) {
        this.shipping_type = shipping_type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns 1 where the body row returns 2; the two values must stay distinct for the row kinds
     * to be told apart.
     */
    @Override
    public int MultipleType() {
        return 1;
    }
}
