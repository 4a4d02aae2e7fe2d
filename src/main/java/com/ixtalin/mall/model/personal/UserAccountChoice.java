/*
 * Represents one account option in a picker. Implementing IPickerViewData makes getPickerViewText
 * supply the label, which is the option's name. The other fields carry the sign, id, logo,
 * balance, fee, type and a chosen flag.
 */
package com.ixtalin.mall.model.personal;

import com.contrarywind.interfaces.IPickerViewData;

public class UserAccountChoice implements IPickerViewData {

    /**
     * account_sign : bank
     * id : 4
     * name : 银行卡
     * logo : 4
     * total_money : 0.00
     * onselfee : 20
     * type : no_money
     */

    private String account_sign;
    private int id;
    private String name;
    private String logo;
    private String total_money;
    /**
     * The fee is text such as "20" and must be parsed before any arithmetic.
     */
    private String onselfee;
    /**
     * type is text such as "no_money"; nothing here limits it to fixed values.
     */
    private String type;
    /**
     * Defaults to false. By JavaBeans naming, isChosed and setChosed expose it as the property
     * chosed.
     */
    private boolean isChosed;

    public String getAccount_sign() {
        return account_sign;
    }

    public void setAccount_sign(String account_sign) {
        this.account_sign = account_sign;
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

    /**
     * Returns name unchanged, so the picker label is exactly that field, or null if it was never
     * set.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }
}
