/*
 * Holds many string settings, an int config_version, an int is_show_float and a list of
 * DaoFloatArrModel entries, each with a getter and setter. Every accessor only reads or writes its
 * own field, so nothing here parses, defaults or validates a value. Any field is null, or zero for
 * the ints, until it is set. Unlike AppVersionModel, the class is not Parcelable.
 */
package com.ixtalin.modellibrary.model.service;

import com.ixtalin.modellibrary.model.DaoFloatArrModel;

import java.util.List;

/**
 * 系统配置配置项
 */
public class SysConfigBean {

    /**
     * Each string setting is stored exactly as given, with no format, length or emptiness check,
     * so a consumer must handle null and empty text itself.
     */
    private String app_logo;
    private String wechat_qrcode;
    private String h5_avatar;
    private String wechat_avatar;
    private String routine_logo;
    private String routine_index_logo;
    private String app_fail_img;
    private String app_default_img;
    private String app_register_bgi;
    private String app_login_bgi;
    private String app_loading;
    /**
     * Kept as a string and not converted to any colour type here, so parsing it and handling a bad
     * value are left to the caller.
     */
    private String app_theme_color;
    /**
     * Defaults to 0 when never set, so this class alone cannot tell a real 0 apart from a missing
     * value.
     */
    private int config_version;
    private String special_pattern;
    private String app_login_register_logo;
    private String app_register_logo;
    private String app_login_logo;
    /**
     * Declared public while its siblings are private. Code can read or assign it directly as well
     * as through getApp_login_register_bgi and its setter, and both routes see the same value.
     */
    public String app_login_register_bgi;
    private String forget_password_logo;
    private String forget_password_bgi;
    /**
     * Kept as a plain int and not tied to float_arr. A nonzero flag can sit beside a null or empty
     * list, and the reverse is also possible.
     */
    private int is_show_float;
    private List<DaoFloatArrModel> float_arr;
    private String pv_icon;
    private String bottom_tag;

    public String getBottom_tag() {
        return bottom_tag;
    }

    public void setBottom_tag(String bottom_tag) {
        this.bottom_tag = bottom_tag;
    }

    public String getPv_icon() {
        return pv_icon;
    }

    public void setPv_icon(String pv_icon) {
        this.pv_icon = pv_icon;
    }

    public int getIs_show_float() {
        return is_show_float;
    }

    public void setIs_show_float(int is_show_float) {
        this.is_show_float = is_show_float;
    }

    /**
     * Returns the stored list reference itself, so changes made through the result are seen by
     * every other holder of this object.
     */
    public List<DaoFloatArrModel> getFloat_arr() {
        return float_arr;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later edits the caller makes to
     * that list show up here. Null is accepted.
     */
    public void setFloat_arr(List<DaoFloatArrModel> float_arr) {
        this.float_arr = float_arr;
    }

    public String getForget_password_bgi() {
        return forget_password_bgi;
    }

    public void setForget_password_bgi(String forget_password_bgi) {
        this.forget_password_bgi = forget_password_bgi;
    }

    public String getForget_password_logo() {
        return forget_password_logo;
    }

    public void setForget_password_logo(String forget_password_logo) {
        this.forget_password_logo = forget_password_logo;
    }

    public String getApp_login_register_bgi() {
        return app_login_register_bgi;
    }

    public void setApp_login_register_bgi(String app_login_register_bgi) {
        this.app_login_register_bgi = app_login_register_bgi;
    }

    public String getApp_login_logo() {
        return app_login_logo;
    }

    public void setApp_login_logo(String app_login_logo) {
        this.app_login_logo = app_login_logo;
    }

    public String getApp_register_logo() {
        return app_register_logo;
    }

    public void setApp_register_logo(String app_register_logo) {
        this.app_register_logo = app_register_logo;
    }

    public String getApp_login_register_logo() {
        return app_login_register_logo;
    }

    public void setApp_login_register_logo(String app_login_register_logo) {
        this.app_login_register_logo = app_login_register_logo;
    }

    public String getSpecial_pattern() {
        return special_pattern;
    }

    public void setSpecial_pattern(String special_pattern) {
        this.special_pattern = special_pattern;
    }

    public int getConfig_version() {
        return config_version;
    }

    public void setConfig_version(int config_version) {
        this.config_version = config_version;
    }

    public String getApp_theme_color() {
        return app_theme_color;
    }

    public void setApp_theme_color(String app_theme_color) {
        this.app_theme_color = app_theme_color;
    }

    public String getApp_loading() {
        return app_loading;
    }

    public void setApp_loading(String app_loading) {
        this.app_loading = app_loading;
    }

    public String getApp_login_bgi() {
        return app_login_bgi;
    }

    public void setApp_login_bgi(String app_login_bgi) {
        this.app_login_bgi = app_login_bgi;
    }

    public String getApp_register_bgi() {
        return app_register_bgi;
    }

    public void setApp_register_bgi(String app_register_bgi) {
        this.app_register_bgi = app_register_bgi;
    }

    public String getApp_default_img() {
        return app_default_img;
    }

    public void setApp_default_img(String app_default_img) {
        this.app_default_img = app_default_img;
    }

    public String getApp_fail_img() {
        return app_fail_img;
    }

    public void setApp_fail_img(String app_fail_img) {
        this.app_fail_img = app_fail_img;
    }

    public String getRoutine_logo() {
        return routine_logo;
    }

    public void setRoutine_logo(String routine_logo) {
        this.routine_logo = routine_logo;
    }

    public String getWechat_avatar() {
        return wechat_avatar;
    }

    public void setWechat_avatar(String wechat_avatar) {
        this.wechat_avatar = wechat_avatar;
    }

    public String getRoutine_index_logo() {
        return routine_index_logo;
    }

    public void setRoutine_index_logo(String routine_index_logo) {
        this.routine_index_logo = routine_index_logo;
    }

    public String getH5_avatar() {
        return h5_avatar;
    }

    public void setH5_avatar(String h5_avatar) {
        this.h5_avatar = h5_avatar;
    }

    public String getWechat_qrcode() {
        return wechat_qrcode;
    }

    public void setWechat_qrcode(String wechat_qrcode) {
        this.wechat_qrcode = wechat_qrcode;
    }

    public String getApp_logo() {
        return app_logo;
    }

    public void setApp_logo(String app_logo) {
        this.app_logo = app_logo;
    }
}
