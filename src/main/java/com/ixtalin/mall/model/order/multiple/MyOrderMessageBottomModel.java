/*
 * Carries the footer data of one order entry in a multi-type list: the item total, the paid amount
 * as text, the order status, three activity ids and a selected resource index. MultipleType
 * returns a fixed type value that marks this item among MultiTypeItem implementations.
 */
package com.ixtalin.mall.model.order.multiple;

import com.ixtalin.mall.callback.MultiTypeItem;

public class MyOrderMessageBottomModel implements MultiTypeItem {

    /**
     * 总数
     */
    private int total_num;
    /**
     * 总支付金额
     */
    private String pay_price;
    /**
     * 订单状态
     */
    private int status;
    /**
     * 砍价商品id>0是
     */
    private int bargain_id;
    /**
     * 拼团商品id>0是
     */
    private int combination_id;
    /**
     * 秒杀商品id>0是
     */
    private int seckill_id;

    /**
     * 选中的资源图片
     */
    private int resoursePosition;

    /**
     * This index is an int that defaults to 0, so an unset instance points at the first resource.
     */
    public int getResoursePosition() {
        return resoursePosition;
    }

    public void setResoursePosition(int resoursePosition) {
        this.resoursePosition = resoursePosition;
    }

    public int getTotal_num() {
        return total_num;
    }

    public void setTotal_num(int total_num) {
        this.total_num = total_num;
    }

    /**
     * The paid amount is kept as a String while total_num is an int, so the amount needs parsing
     * before any math.
     */
    public String getPay_price() {
        return pay_price;
    }

    public void setPay_price(String pay_price) {
        this.pay_price = pay_price;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * The three activity ids default to 0 when unset, which per the field comments reads as not
     * being that kind of product.
     */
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

    public int getSeckill_id() {
        return seckill_id;
    }

    public void setSeckill_id(int seckill_id) {
        this.seckill_id = seckill_id;
    }

    /**
     * Returns the constant 3 for every instance, whatever its fields hold. Another item type
     * returning 3 could not be told apart by this value.
     */
    @Override
    public int MultipleType() {
        return 3;
    }
}
