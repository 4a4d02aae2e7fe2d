/*
 * Holds two groups of fields: share data (name, description, thumbnail, link and wap poster) and a
 * poster entry (id, title, picture, picture type and poster). Each group has plain accessors, and
 * the class does not link the two groups in any way.
 */
package com.ixtalin.mall.model.personal;

public class SharePoster {
    /**
     * "share_name": "分享名称",
     * "share_info": "分享描述",
     * "share_thumb": "缩略图地址",
     * "share_url": "分享地址",
     * "wap_poster": "海报地址"
     */

    private String share_name;
    private String share_info;
    private String share_thumb;
    private String share_url;
    /**
     * wap_poster belongs to the share group and poster to the entry group; this class never copies
     * one into the other.
     */
    private String wap_poster;

    public String getShare_name() {
        return share_name;
    }

    public void setShare_name(String share_name) {
        this.share_name = share_name;
    }

    public String getShare_info() {
        return share_info;
    }

    public void setShare_info(String share_info) {
        this.share_info = share_info;
    }

    /**
     * share_thumb and pic are separate images. Setting one leaves the other null.
     */
    public String getShare_thumb() {
        return share_thumb;
    }

    public void setShare_thumb(String share_thumb) {
        this.share_thumb = share_thumb;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getWap_poster() {
        return wap_poster;
    }

    public void setWap_poster(String wap_poster) {
        this.wap_poster = wap_poster;
    }

    /**
     * title : 标题
     * pic : 图片地址
     * poster : 海报地址
     * pic_type : oss
     * id : 7
     */

    private String id;
    /**
     * Every entry field, the id included, is a String, so an id sample of 7 arrives as "7".
     */
    private String title;
    private String pic;
    /**
     * pic_type is text such as "oss" in the sample; compare it with equals.
     */
    private String pic_type;
    private String poster;

    /**
     * Returns the id as text; numeric use requires parsing, which fails on non-digits.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPic_type() {
        return pic_type;
    }

    public void setPic_type(String pic_type) {
        this.pic_type = pic_type;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }
}
