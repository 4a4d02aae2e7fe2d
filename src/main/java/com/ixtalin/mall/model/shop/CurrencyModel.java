/*
 * Holds one currency option, combining the values it is shown with (name, logo, sign, balance,
 * limits, exchange rate) and per-item interface state (click time, first-click flag, typed input,
 * chosen flag). It has no logic: every value is set and read through plain accessors. Until a
 * setter runs, every String is null, numbers are zero, isChosed is false and isFirstClick is true.
 */
package com.ixtalin.mall.model.shop;

public class CurrencyModel {
    /**
     * Starts at 0 and is set only through setClickTime; nothing here compares click times, so any
     * timing rule lives with the caller.
     */
    private long clickTime;
    /**
     * The only field with a non-default starting value: a new instance reports true until
     * setFirstClick(false) is called.
     */
    private boolean isFirstClick = true;    //第一次点击
    private String contrast_mess;
    private int contrast_type;
    /**
     * A primitive double, so an unset rate reads as 0.0 rather than null; a caller multiplying by
     * it before it is set gets 0.
     */
    private double exchange_rate;   //兑换比例
    /**
     * The maximum, minimum and fixed amounts are stored as text, so this class does no parsing or
     * range checking between them.
     */
    private String max_money;
    private String min_money;
    private String fixed_money;
    private String account_sign;    //货币符号
    private String logo;
    private String name;
    private String total_money;
    private int id;
    /**
     * Holds the raw text as entered, with no parsing; it may be null or empty.
     */
    private String inputValue;      //输入的值
    private boolean isChosed;

    public long getClickTime() {
        return clickTime;
    }

    public void setClickTime(long clickTime) {
        this.clickTime = clickTime;
    }

    public boolean isFirstClick() {
        return isFirstClick;
    }

    /**
     * Bean-style naming drops the "is" prefix from the setter while the getter keeps it, so a
     * caller looks for setFirstClick and isFirstClick.
     */
    public void setFirstClick(boolean firstClick) {
        isFirstClick = firstClick;
    }

    public double getExchange_rate() {
        return exchange_rate;
    }

    public void setExchange_rate(double exchange_rate) {
        this.exchange_rate = exchange_rate;
    }

    public String getContrast_mess() {
        return contrast_mess;
    }

    public void setContrast_mess(String contrast_mess) {
        this.contrast_mess = contrast_mess;
    }

    public int getContrast_type() {
        return contrast_type;
    }

    public void setContrast_type(int contrast_type) {
        this.contrast_type = contrast_type;
    }

    public String getMax_money() {
        return max_money;
    }

    public void setMax_money(String max_money) {
        this.max_money = max_money;
    }

    public String getMin_money() {
        return min_money;
    }

    public void setMin_money(String min_money) {
        this.min_money = min_money;
    }

    public String getFixed_money() {
        return fixed_money;
    }

    public void setFixed_money(String fixed_money) {
        this.fixed_money = fixed_money;
    }

    public String getInputValue() {
        return inputValue;
    }

    public void setInputValue(String inputValue) {
        this.inputValue = inputValue;
    }

    public boolean isChosed() {
        return isChosed;
    }

    /**
     * Pairs with isChosed(); the flag starts false and changes only through this setter.
     */
    public void setChosed(boolean chosed) {
        isChosed = chosed;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAccount_sign() {
        return account_sign;
    }

    public void setAccount_sign(String account_sign) {
        this.account_sign = account_sign;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTotal_money() {
        return total_money;
    }

    public void setTotal_money(String total_money) {
        this.total_money = total_money;
    }
}
