/*
 * Read-only record of one bargain of the user: a bargain id held as a String, a datatime, an
 * image, a residue price and a title.
 */
package com.ixtalin.mall.model.personal;

/**
 * Bargain record of the user ("bargain/user/list").
 */
public class BargainListBean {

    private String bargain_id;
    /**
     * Held as a long, unlike the other fields, which are all Strings.
     */
    private long datatime;
    private String image;
    private String residue_price;
    private String title;

    public String getBargain_id() {
        return bargain_id;
    }

    public long getDatatime() {
        return datatime;
    }

    public String getImage() {
        return image;
    }

    public String getResidue_price() {
        return residue_price;
    }

    public String getTitle() {
        return title;
    }
}
