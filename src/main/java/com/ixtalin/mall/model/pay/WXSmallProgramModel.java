package com.ixtalin.mall.model.pay;

/**
 * Pay data for the WeChat mini-program payment.
 */
public class WXSmallProgramModel {

    private String original_id;

    public String getOriginal_id() {
        return original_id;
    }
}
