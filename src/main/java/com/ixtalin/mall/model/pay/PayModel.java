/*
 * One pay way: icon, id, name, pay type code and title, all read-only, plus a settable chosed
 * flag.
 */
package com.ixtalin.mall.model.pay;

/**
 * Pay way ("pay_type").
 */
public class PayModel {

    private String icon_img;
    private int id;
    private String name;
    private String pay_type;
    private String title;
    /**
     * Starts false. Setting it does not clear other instances, so keeping a single choice is the
     * caller's job.
     */
    private boolean chosed;

    public String getIcon_img() {
        return icon_img;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPay_type() {
        return pay_type;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChosed() {
        return chosed;
    }

    public void setChosed(boolean chosed) {
        this.chosed = chosed;
    }
}
