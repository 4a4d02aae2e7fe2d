package com.ixtalin.mall.model.personal;

/**
 * Day of the sign-in cycle ("sign/config").
 */
public class SignInCycle {

    private String day;
    private String sign_num;

    public String getDay() {
        return day;
    }

    public String getSign_num() {
        return sign_num;
    }
}
