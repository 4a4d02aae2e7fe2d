/*
 * Five String constants whose values are the digits 0 through 4.
 */
package com.ixtalin.mall.model.busnessconstant;

/**
 * Shop activity type codes.
 */
public class Constant {
    /**
     * Because these are Strings, compare them with equals: == checks identity, so a separately
     * built "1" can fail it.
     */
    public static final String SHOP_ACTIVITY_TYPE_0 = "0";

    public static final String SHOP_ACTIVITY_TYPE_1 = "1";

    public static final String SHOP_ACTIVITY_TYPE_2 = "2";

    public static final String SHOP_ACTIVITY_TYPE_3 = "3";

    public static final String SHOP_ACTIVITY_TYPE_4 = "4";
}
