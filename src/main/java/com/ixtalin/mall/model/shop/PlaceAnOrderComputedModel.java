package com.ixtalin.mall.model.shop;

/**
 * Parameters of the order price computation.
 */
public class PlaceAnOrderComputedModel {

    private String addressId;
    private String couponId;
    private String payType;
    private String shipping_type;

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setShipping_type(String shipping_type) {
        this.shipping_type = shipping_type;
    }
}
