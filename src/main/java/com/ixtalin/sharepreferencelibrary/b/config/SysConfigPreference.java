/*
 * Caches four configuration beans in memory and persists selected fields of each to storage
 * through PrefsHelper. Each save method writes the bean's fields under the key constants and then
 * keeps the passed bean as the cached one. Each get method refills the cached bean from storage,
 * applies defaults for missing keys and returns that same object. Because getters mutate and
 * return the shared field, a bean handed to a save method is overwritten in place by the next
 * matching get call. getInstance provides one shared instance.
 */
package com.ixtalin.sharepreferencelibrary.b.config;

import com.ixtalin.app.AppContext;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.modellibrary.model.AppBean;
import com.ixtalin.modellibrary.model.service.SysConfigBean;
import com.ixtalin.modellibrary.model.service.SysFunctionBean;
import com.ixtalin.modellibrary.model.service.SysPubTextBean;
import com.ixtalin.sharepreferencelibrary.prefs.PrefsHelper;

public class SysConfigPreference {

    public static final String PERSONAL_TEXT_BROKERAGE = "personal_text_brokerage";
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    public static volatile SysConfigPreference INSTANCE;

    public static final String PATTERN_NORMAL = "normal";
    public static final String PATTERN_DARK = "dark";
    public static final String BOTTOM_TAG_BUSINESS_SCHOOL = "business_school";
    public static final String BOTTOM_TAG_MEMBER_CENTER = "member_center";
    public static final String BOTTOM_TAG_MAP_LOCATION = "map_location";
    //配置version
    public static final String CONFIG_VERSION = "config_version";
    //APP 启动图片
    public static final String APP_LOADING = "appLoading";
    //特殊模式 黑暗模式 dark 正常模式 normal
    public static final String SPECIAL_PATTERN = "special_pattern";
    //是否显示浮动按钮
    public static final String IS_SHOW_FLOAT = "is_show_float";
    //底部标签
    public static final String BOTTOM_TAG = "bottom_tag";
    //是否首次加载app
    public static final String IS_FIRST_LOAD_APP = "isFirstLoadApp";
    //是否开启注册
    public static final String IS_OPEN_REGISTER = "is_open_register";
    //是否开启手机号登录 1开启  0关闭
    public static final String IS_OPEN_MOBILE_LOGIN = "is_open_mobile_login";
    //是否开启微信登录  1开启  0关闭
    public static final String IS_OPEN_WEIXIN_LOGIN = "is_open_weixin_login";
    //是否开启微聚登录  1开启  0关闭
    public static final String IS_OPEN_WEIJU_LOGIN = "is_open_weiju_login";
    //积分
    public static final String TEXT_INTEGRAL = "text_integral";
    public static final String TEXT_MONTHLY_SALES = "text_monthly_sales";
    //PV
    public static final String TEXT_PV = "pv";
    //金额icon
    public static final String TEXT_MONEY_ICON = "text_money_icon";
    public static final String TEXT_VIP = "text_vip";
    public static final String TEXT_BROKERAGE = "text_brokerage";
    public static final String TEXT_NOW_MONEY = "text_now_money";
    //卡券
    public static final String TEXT_COUPON = "text_coupon";
    public static final String PERSONAL_TEXT_MONEY = "personal_text_money";
    /**
     * * 个人中心 - 优惠券
     */
    public static final String PERSONAL_TEXT_COUPON = "personal_text_coupon";
    /**
     * * 推广
     */
    public static final String TEXT_SPREAD = "text_spread";
    private AppBean appBean;
    //配置文件
    private SysConfigBean sysConfig;
    //开启功能配置文件
    private SysFunctionBean sysFunction;
    //配置文件的说明
    private SysPubTextBean sysPubText;

    /**
     * Checks once without locking for the common path, then again inside the class lock, so two
     * threads racing on first use create only one instance.
     */
    public static SysConfigPreference getInstance() {
        if (INSTANCE == null) {
            synchronized (SysConfigPreference.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SysConfigPreference();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * The constructor is public, so instances made with new do not share cached beans with the one
     * returned by getInstance.
     */
    public SysConfigPreference() {
        sysConfig = new SysConfigBean();
        appBean = new AppBean();
        sysFunction = new SysFunctionBean();
        sysPubText = new SysPubTextBean();
    }


    /**
     * Persists four fields (app_loading, special_pattern, is_show_float and bottom_tag), then
     * caches the passed bean itself.
     */
    public SysConfigBean saveSysConfig(SysConfigBean bean){
        if (sysConfig==null){
            sysConfig= new SysConfigBean();
        }
        PrefsHelper helper = PrefsHelper.getInstance(AppContext.getContext());
        helper.put(APP_LOADING, StringUtils.toSafeString(bean.getApp_loading()));
        // An empty or missing pattern is stored as PATTERN_NORMAL. For example, "" saves "normal"
        // while "dark" saves "dark", so this path always stores a non-empty pattern.
        if (!StringUtils.isEmpty(bean.getSpecial_pattern())){
            helper.put(SPECIAL_PATTERN, bean.getSpecial_pattern());
        }else {
            helper.put(SPECIAL_PATTERN,PATTERN_NORMAL);
        }
        helper.put(IS_SHOW_FLOAT, bean.getIs_show_float());
        helper.put(BOTTOM_TAG, bean.getBottom_tag());
        sysConfig=bean;
        return sysConfig;
    }

    /**
     * Reloads five fields from storage into the cached bean on every call, so values set on it in
     * memory but not saved are replaced. Absent keys give version 0, an empty loading image, the
     * normal pattern, float flag 0 and the business_school tag.
     */
    public SysConfigBean getSysConfig(){
        if (sysConfig==null){
            sysConfig= new SysConfigBean();
        }
        PrefsHelper helper = PrefsHelper.getInstance(AppContext.getContext());

        sysConfig.setConfig_version(helper.get(CONFIG_VERSION,0));
        sysConfig.setApp_loading(helper.get(APP_LOADING,""));
        sysConfig.setSpecial_pattern(helper.get(SPECIAL_PATTERN, PATTERN_NORMAL));
        sysConfig.setIs_show_float(helper.get(IS_SHOW_FLOAT, 0));
        sysConfig.setBottom_tag(helper.get(BOTTOM_TAG,BOTTOM_TAG_BUSINESS_SCHOOL));
        return sysConfig;
    }

    //----------------app----------------------

    public AppBean getAppBean(){
        // Reads only the first-load flag, defaulting to 0 when absent; other AppBean fields keep
        // their in-memory values.
        if (appBean==null){
            appBean = new AppBean();
        }
        PrefsHelper helper = PrefsHelper.getInstance(AppContext.getContext());
        appBean.setIsFirstLoadApp(helper.get(IS_FIRST_LOAD_APP, 0));
        return appBean;
    }

    /**
     * Stores only isFirstLoadApp, then makes the passed bean the cached one.
     */
    public AppBean saveAppBean(AppBean bean){
        if (appBean==null){
            appBean=new AppBean();
        }
        PrefsHelper helper = PrefsHelper.getInstance(AppContext.getContext());
        helper.put(IS_FIRST_LOAD_APP, bean.getIsFirstLoadApp());
        appBean=bean;
        return appBean;
    }

    //----------------sysFunction----------------------

    public SysFunctionBean getSysFunction() {
        // Refills the four login and registration switches as strings, each defaulting to "0",
        // which the key comments define as closed.
        if (sysFunction==null){
            sysFunction = new SysFunctionBean();
        }
        PrefsHelper helper = PrefsHelper.getInstance(AppContext.getContext());
        sysFunction.setIs_open_register(helper.get(IS_OPEN_REGISTER, "0"));
        sysFunction.setIs_open_mobile_login(helper.get(IS_OPEN_MOBILE_LOGIN, "0"));
        sysFunction.setIs_open_weixin_login(helper.get(IS_OPEN_WEIXIN_LOGIN,"0"));
        sysFunction.setIs_open_weiju_login(helper.get(IS_OPEN_WEIJU_LOGIN,"0"));

        return sysFunction;
    }

    /**
     * Writes the four switches exactly as given, with no default applied, then caches the passed
     * bean.
     */
    public SysFunctionBean saveSysFunction(SysFunctionBean bean){
        if (sysFunction==null){
            sysFunction = new SysFunctionBean();
        }
        PrefsHelper helper = PrefsHelper.getInstance(AppContext.getContext());
        helper.put(IS_OPEN_REGISTER, bean.getIs_open_register());
        helper.put(IS_OPEN_MOBILE_LOGIN, bean.getIs_open_mobile_login());
        helper.put(IS_OPEN_WEIXIN_LOGIN, bean.getIs_open_weixin_login());
        helper.put(IS_OPEN_WEIJU_LOGIN, bean.getIs_open_weiju_login());
        sysFunction=bean;
        return sysFunction;
    }

    //------------------sysPubText--------------------------

    public SysPubTextBean getSysPubText() {
        // Refills twelve display text fields, each defaulting to an empty string when no value has
        // been stored.
        if (sysPubText==null){
            sysPubText = new SysPubTextBean();
        }
        PrefsHelper helper = PrefsHelper.getInstance(AppContext.getContext());

        sysPubText.setText_integral(helper.get(TEXT_INTEGRAL, ""));
        sysPubText.setText_pv(helper.get(TEXT_PV, ""));
        sysPubText.setText_monthly_sales(helper.get(TEXT_MONTHLY_SALES, ""));
        sysPubText.setText_money_icon(helper.get(TEXT_MONEY_ICON, ""));
        sysPubText.setText_vip(helper.get(TEXT_VIP, ""));
        sysPubText.setText_brokerage(helper.get(TEXT_BROKERAGE, ""));
        sysPubText.setText_now_money(helper.get(TEXT_NOW_MONEY, ""));
        sysPubText.setText_coupon(helper.get(TEXT_COUPON, ""));

        sysPubText.setPersonal_text_money(helper.get(PERSONAL_TEXT_MONEY, ""));
        sysPubText.setPersonal_text_coupon(helper.get(PERSONAL_TEXT_COUPON, ""));
        sysPubText.setPersonal_text_brokerage(helper.get(PERSONAL_TEXT_BROKERAGE, ""));
        sysPubText.setText_spread(helper.get(TEXT_SPREAD, ""));
        return sysPubText;
    }

    /**
     * Writes the same twelve keys that getSysPubText reads, each passed through
     * StringUtils.toSafeString, then caches the passed bean.
     */
    public SysPubTextBean saveSysPubText(SysPubTextBean bean) {
        if (sysPubText==null){
            sysPubText = new SysPubTextBean();
        }
        PrefsHelper helper = PrefsHelper.getInstance(AppContext.getContext());
        helper.put(TEXT_INTEGRAL, StringUtils.toSafeString(bean.getText_integral()));
        helper.put(TEXT_PV, StringUtils.toSafeString(bean.getText_pv()));
        helper.put(TEXT_MONTHLY_SALES, StringUtils.toSafeString(bean.getText_monthly_sales()));

        helper.put(TEXT_MONEY_ICON, StringUtils.toSafeString(bean.getText_money_icon()));
        helper.put(TEXT_VIP, StringUtils.toSafeString(bean.getText_vip()));

        helper.put(TEXT_BROKERAGE, StringUtils.toSafeString(bean.getText_brokerage()));
        helper.put(TEXT_NOW_MONEY, StringUtils.toSafeString(bean.getText_now_money()));
        helper.put(TEXT_COUPON, StringUtils.toSafeString(bean.getText_coupon()));
        helper.put(PERSONAL_TEXT_MONEY, StringUtils.toSafeString(bean.getPersonal_text_money()));
        helper.put(PERSONAL_TEXT_COUPON, StringUtils.toSafeString(bean.getPersonal_text_coupon()));
        helper.put(PERSONAL_TEXT_BROKERAGE, StringUtils.toSafeString(bean.getPersonal_text_brokerage()));
        helper.put(TEXT_SPREAD, StringUtils.toSafeString(bean.getText_spread()));
        sysPubText=bean;
        return sysPubText;
    }
}
