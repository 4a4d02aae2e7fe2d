/*
 * Read-only coupon of the user, with add and end times, a message, the applicable scope name,
 * price, title, minimum spend and an is_fail flag.
 */
package com.ixtalin.mall.model.personal;

/**
 * Coupon of the user ("coupons/user/0").
 */
public class Coupon {

    private String _add_time;
    private String _end_time;
    private String _msg;
    private String applicable_name;
    private String coupon_price;
    private String coupon_title;
    /**
     * An int flag, not a boolean; the class gives its values no meaning beyond returning them.
     */
    private int is_fail;
    private String use_min_price;

    public String get_add_time() {
        return _add_time;
    }

    public String get_end_time() {
        return _end_time;
    }

    public String get_msg() {
        return _msg;
    }

    public String getApplicable_name() {
        return applicable_name;
    }

    public String getCoupon_price() {
        return coupon_price;
    }

    public String getCoupon_title() {
        return coupon_title;
    }

    public int getIs_fail() {
        return is_fail;
    }

    public String getUse_min_price() {
        return use_min_price;
    }
}
