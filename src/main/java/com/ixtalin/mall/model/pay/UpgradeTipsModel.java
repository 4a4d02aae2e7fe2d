/*
 * Describes a tip banner: a background image, a button image, a colour string and a list of text
 * segments. Each segment in that list carries its own font size.
 */
package com.ixtalin.mall.model.pay;

import java.util.List;

public class UpgradeTipsModel {

    /**
     * tips_bg_img : tips_bg_img
     * tips_btn_img : tips_btn_img
     * tips_color : 0xFFFFFF
     * tips_text : [{"text":"tips_text","font_size":"12"}]
     */

    private String tips_bg_img;
    private String tips_btn_img;
    /**
     * The colour stays text such as "0xFFFFFF", as in the sample. Nothing here parses it, so the
     * caller must convert it to a colour int.
     */
    private String tips_color;
    private List<TipsCorlor> tips_text;

    public String getTips_bg_img() {
        return tips_bg_img;
    }

    public void setTips_bg_img(String tips_bg_img) {
        this.tips_bg_img = tips_bg_img;
    }

    public String getTips_btn_img() {
        return tips_btn_img;
    }

    public void setTips_btn_img(String tips_btn_img) {
        this.tips_btn_img = tips_btn_img;
    }

    public String getTips_color() {
        return tips_color;
    }

    public void setTips_color(String tips_color) {
        this.tips_color = tips_color;
    }

    /**
     * Returns the stored list itself, so changes made by a caller show up in this object; it is
     * null if never set.
     */
    public List<TipsCorlor> getTips_text() {
        return tips_text;
    }

    public void setTips_text(List<TipsCorlor> tips_text) {
        this.tips_text = tips_text;
    }


    /**
     * The class is static nested, so instances can be built without an enclosing UpgradeTipsModel.
     */
    public static class TipsCorlor {
        /**
         * text : tips_text
         * font_size : 12
         */

        private String text;
        /**
         * font_size is text such as "12" and must be parsed before use as a size.
         */
        private String font_size;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getFont_size() {
            return font_size;
        }

        public void setFont_size(String font_size) {
            this.font_size = font_size;
        }
    }
}
