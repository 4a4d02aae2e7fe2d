package com.ixtalin.mall.model.personal;

/**
 * Sign-in record ("sign/list").
 */
public class SignInDetail {

    private String add_time;
    private String number;
    private String title;

    public String getAdd_time() {
        return add_time;
    }

    public String getNumber() {
        return number;
    }

    public String getTitle() {
        return title;
    }
}
