/*
 * Result of switching accounts: the new token together with the user's LoginUserBean, both
 * read-only here.
 */
package com.ixtalin.modellibrary.model.user;

/**
 * 切换账号返回：新的token和用户信息
 */
public class SwitchAccountBean {

    private String token;
    private LoginUserBean userInfo;

    public String getToken() {
        return token;
    }

    public LoginUserBean getUserInfo() {
        return userInfo;
    }
}
