/*
 * One shipping address: province, city, district, detail, recipient name, phone, id and a default
 * flag. It implements Serializable, so an instance can be written with Java serialization; only
 * is_default has a setter.
 */
package com.ixtalin.mall.model.personal;

import java.io.Serializable;

/**
 * Shipping address ("address/list").
 */
public class AddressList implements Serializable {

    private String city;
    private String detail;
    private String district;
    private int id;
    /**
     * Stored as an int rather than a boolean, and the class puts no bound on its value.
     */
    private int is_default;
    private String phone;
    private String province;
    private String real_name;

    public String getCity() {
        return city;
    }

    public String getDetail() {
        return detail;
    }

    public String getDistrict() {
        return district;
    }

    public int getId() {
        return id;
    }

    public int getIs_default() {
        return is_default;
    }

    public void setIs_default(int is_default) {
        this.is_default = is_default;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvince() {
        return province;
    }

    public String getReal_name() {
        return real_name;
    }
}
