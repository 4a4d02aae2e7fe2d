/*
 * Holds four on/off switches as strings, each with a getter and setter and no further logic.
 */
package com.ixtalin.modellibrary.model.service;

public class SysFunctionBean {
    /**
     * is_open_register : 1
     * is_open_mobile_login : 1
     * is_open_weixin_login : 1
     * is_open_weiju_login : 1
     */

    private String is_open_register;
    /**
     * Every switch is a String, not an int or boolean, so checks must compare text such as "1"
     * rather than numbers. A switch that was never set reads as null, and callers must handle that
     * before calling methods on it.
     */
    private String is_open_mobile_login;
    private String is_open_weixin_login;
    private String is_open_weiju_login;

    public String getIs_open_register() {
        return is_open_register;
    }

    public void setIs_open_register(String is_open_register) {
        this.is_open_register = is_open_register;
    }

    public String getIs_open_mobile_login() {
        return is_open_mobile_login;
    }

    public void setIs_open_mobile_login(String is_open_mobile_login) {
        this.is_open_mobile_login = is_open_mobile_login;
    }

    public String getIs_open_weixin_login() {
        return is_open_weixin_login;
    }

    public void setIs_open_weixin_login(String is_open_weixin_login) {
        this.is_open_weixin_login = is_open_weixin_login;
    }

    public String getIs_open_weiju_login() {
        return is_open_weiju_login;
    }

    public void setIs_open_weiju_login(String is_open_weiju_login) {
        this.is_open_weiju_login = is_open_weiju_login;
    }
}
