/*
 * Holds four text values for a popup: an image string, content, a message and button text. Each is
 * kept as given by its setter and returned unchanged by its getter, and none has a default, so an
 * unset field reads as null.
 */
package com.ixtalin.mall.model.businesschool;

public class FindSelectedCousesPopuWindowModel {

    private String popup_img;
    private String popup_con;
    private String popup_mess;
    private String popup_btn;

    public String getPopup_img() {
        return popup_img;
    }

    public void setPopup_img(String popup_img) {
        this.popup_img = popup_img;
    }

    public String getPopup_con() {
        return popup_con;
    }

    public void setPopup_con(String popup_con) {
        this.popup_con = popup_con;
    }

    public String getPopup_mess() {
        return popup_mess;
    }

    public void setPopup_mess(String popup_mess) {
        this.popup_mess = popup_mess;
    }

    public String getPopup_btn() {
        return popup_btn;
    }

    public void setPopup_btn(String popup_btn) {
        this.popup_btn = popup_btn;
    }
}
