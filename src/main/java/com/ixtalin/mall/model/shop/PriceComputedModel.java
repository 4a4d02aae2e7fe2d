/*
 * Holds the computed order price: coupon_price, deduction_price, pay_postage, total_price and
 * pay_price as strings, plus deduct_total_money and a currency_list of CurrencyModel entries, all
 * read-only.
 */
package com.ixtalin.mall.model.shop;

import java.util.List;

/**
 * Result of the order price computation.
 */
public class PriceComputedModel {

    private String coupon_price;
    private List<CurrencyModel> currency_list;
    private String deduct_total_money;
    private String deduction_price;
    private String pay_postage;
    private String pay_price;
    private String total_price;

    public String getCoupon_price() {
        return coupon_price;
    }

    public List<CurrencyModel> getCurrency_list() {
        return currency_list;
    }

    public String getDeduct_total_money() {
        return deduct_total_money;
    }

    public String getDeduction_price() {
        return deduction_price;
    }

    public String getPay_postage() {
        return pay_postage;
    }

    public String getPay_price() {
        return pay_price;
    }

    public String getTotal_price() {
        return total_price;
    }
}
