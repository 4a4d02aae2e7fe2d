/*
 * Holds what withdrawal reads: the brokerage_price, the extractBank strings on offer and minPrice,
 * all strings with getters only.
 */
package com.ixtalin.mall.model.personal;

import java.util.List;

/**
 * Withdrawal info ("extract/bank").
 */
public class WithdrawalBean {

    private String brokerage_price;
    private List<String> extractBank;
    private String minPrice;

    public String getBrokerage_price() {
        return brokerage_price;
    }

    public List<String> getExtractBank() {
        return extractBank;
    }

    public String getMinPrice() {
        return minPrice;
    }
}
