/*
 * Describes one entry in an account page activity list: icon, title, description, button text,
 * picture type, partition tag, name and colour, and an int id. Entries that open a web page also
 * carry web_url and web_title. All text fields stay as received, and only the accessors touch
 * them.
 */
package com.ixtalin.mall.model.personal;

/**
 * Of the eleven fields, id is the only non-String.
 */
public class MyBalanceActivityList {

    /**
     * account_page_list_icon : 图标地址
     * account_page_list_title : 标题标题
     * account_page_list_desc : 秒杀,跳小程序
     * account_page_list_btn : 立即秒杀
     * pic_type : 2
     * partition_tag : miniapp
     * partition_name : 小程序
     * partition_bgcolor : #0066cc
     * id : 4
     * web_url : 跳转web 链接(有些就是跳转url类的)
     * web_title : 跳转web 标题(有些就是跳转url类的)
     */

    private String account_page_list_icon;
    private String account_page_list_title;
    private String account_page_list_desc;
    private String account_page_list_btn;
    private String pic_type;
    /**
     * The tag is free text such as "miniapp" in the sample. No enum constrains it, so a check
     * against it must match the exact spelling, case included.
     */
    private String partition_tag;
    private String partition_name;
    /**
     * The colour is hex text such as "#0066cc" and needs parsing before use.
     */
    private String partition_bgcolor;
    private int id;
    /**
     * Per the field comment, only some entries carry a web link, so web_url is null for the rest.
     * Check it before loading.
     */
    private String web_url;

    /**
     * web_title pairs with web_url and is likewise null when the entry has no link.
     */
    private String web_title;
    /**
     * The id is an int, so an absent value reads as 0.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAccount_page_list_icon() {
        return account_page_list_icon;
    }

    public void setAccount_page_list_icon(String account_page_list_icon) {
        this.account_page_list_icon = account_page_list_icon;
    }

    public String getAccount_page_list_title() {
        return account_page_list_title;
    }

    public void setAccount_page_list_title(String account_page_list_title) {
        this.account_page_list_title = account_page_list_title;
    }

    public String getAccount_page_list_desc() {
        return account_page_list_desc;
    }

    public void setAccount_page_list_desc(String account_page_list_desc) {
        this.account_page_list_desc = account_page_list_desc;
    }

    public String getAccount_page_list_btn() {
        return account_page_list_btn;
    }

    public void setAccount_page_list_btn(String account_page_list_btn) {
        this.account_page_list_btn = account_page_list_btn;
    }

    public String getPic_type() {
        return pic_type;
    }

    public void setPic_type(String pic_type) {
        this.pic_type = pic_type;
    }

    public String getPartition_tag() {
        return partition_tag;
    }

    public void setPartition_tag(String partition_tag) {
        this.partition_tag = partition_tag;
    }

    public String getPartition_name() {
        return partition_name;
    }

    public void setPartition_name(String partition_name) {
        this.partition_name = partition_name;
    }

    public String getPartition_bgcolor() {
        return partition_bgcolor;
    }

    public void setPartition_bgcolor(String partition_bgcolor) {
        this.partition_bgcolor = partition_bgcolor;
    }

    public String getWeb_url() {
        return web_url;
    }

    public void setWeb_url(String web_url) {
        this.web_url = web_url;
    }

    public String getWeb_title() {
        return web_title;
    }

    public void setWeb_title(String web_title) {
        this.web_title = web_title;
    }
}
