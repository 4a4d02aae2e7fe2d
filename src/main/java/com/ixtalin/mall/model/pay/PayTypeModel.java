/*
 * Defines the payment scenario codes "0" to "5", grouped by the comments above them. It also
 * carries a cart id and an activity id for one payment request.
 */
package com.ixtalin.mall.model.pay;

public class PayTypeModel {
    //商家入驻 入驻缴纳金额

    public final static String PAY_TYPE_MODEL_0 = "0";
    /**
     * The codes are Strings, so compare them with equals; == compares references and can fail on
     * equal text.
     */
    public final static String PAY_TYPE_MODEL_1 = "1";

    // 升级 会员+vip 补差价

    public final static String PAY_TYPE_MODEL_2 = "2";
    public final static String PAY_TYPE_MODEL_3 = "3";

    // 下单 普通商品

    public final static String PAY_TYPE_MODEL_4 = "4";
    // 抵用券购买 如 满减券  代金卷

    public final static String PAY_TYPE_MODEL_5 = "5";

    /**
     * carId defaults to null when no cart is involved.
     */
    private String carId;
    /**
     * 砍价优惠券id
     * 拼图优惠券id
     */
    private String activity;

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }
}
