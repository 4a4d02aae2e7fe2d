/*
 * Holds two strings, a background colour value and an image value, each stored and returned
 * unchanged through its getter and setter.
 */
package com.ixtalin.mall.model.upgradeMembership;

public class UpgradeBanner {

    private String backgroud_color;
    private String img;

    public String getBackgroud_color() {
        return backgroud_color;
    }

    public void setBackgroud_color(String backgroud_color) {
        this.backgroud_color = backgroud_color;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
