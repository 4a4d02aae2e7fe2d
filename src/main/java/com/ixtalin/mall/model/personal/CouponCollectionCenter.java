/*
 * A coupon offered for collection, with read-only times, scope name, price, title, minimum spend
 * and id. Its is_use flag is the only field with a setter.
 */
package com.ixtalin.mall.model.personal;

/**
 * Coupon that can be collected ("coupons").
 */
public class CouponCollectionCenter {

    private String add_time;
    private String applicable_name;
    private String coupon_price;
    private String end_time;
    private int id;
    private String title;
    private String use_min_price;
    /**
     * Starts false and changes only through setIs_use. The getter is named isIs_use because the
     * field itself is is_use.
     */
    private boolean is_use;

    public String getAdd_time() {
        return add_time;
    }

    public String getApplicable_name() {
        return applicable_name;
    }

    public String getCoupon_price() {
        return coupon_price;
    }

    public String getEnd_time() {
        return end_time;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUse_min_price() {
        return use_min_price;
    }

    public boolean isIs_use() {
        return is_use;
    }

    public void setIs_use(boolean is_use) {
        this.is_use = is_use;
    }
}
