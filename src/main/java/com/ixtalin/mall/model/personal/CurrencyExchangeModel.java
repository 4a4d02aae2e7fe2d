/*
 * Describes one selectable account entry: id, name, logo, balance, fee, ratio and type, plus a
 * chosen flag. It also holds into_list, a list of the same type, so entries can nest into a tree
 * of any depth.
 */
package com.ixtalin.mall.model.personal;

import java.util.List;

public class CurrencyExchangeModel {


    /**
     * id : 1
     * name : wx
     * logo : 2
     * total_money : 0.00
     * onselfee : 1
     * type : 2
     * "is_chosed":true
     * "onselfratio":"0.94"
     *
     */


    private int id;
    private String name;
    private String logo;
    /**
     * The balance is text such as "0.00" and must be parsed before any comparison or arithmetic.
     */
    private String total_money;
    private String onselfee;
    private String type;

    public String getOnselfratio() {
        return onselfratio;
    }

    public void setOnselfratio(String onselfratio) {
        this.onselfratio = onselfratio;
    }

    /**
     * onselfratio is text such as "0.94"; parsing it with BigDecimal keeps the exact two digits,
     * while a double would not.
     */
    private String onselfratio;

    /**
     * The field defaults to false. By JavaBeans naming, isChosed and setChosed expose it as the
     * property chosed.
     */
    private boolean isChosed;

    public List<CurrencyExchangeModel> getInto_list() {
        return into_list;
    }

    public void setInto_list(List<CurrencyExchangeModel> into_list) {
        this.into_list = into_list;
    }

    /**
     * into_list is null until set, and the getter returns it as stored, so check it for null
     * before iterating.
     */
    private List<CurrencyExchangeModel> into_list;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getTotal_money() {
        return total_money;
    }

    public void setTotal_money(String total_money) {
        this.total_money = total_money;
    }

    public String getOnselfee() {
        return onselfee;
    }

    public void setOnselfee(String onselfee) {
        this.onselfee = onselfee;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isChosed() {
        return isChosed;
    }

    public void setChosed(boolean chosed) {
        isChosed = chosed;
    }
}
