/*
 * Describes one points task shown in a list: id, icon, description, points amount, button text,
 * picture type, and a partition tag, name and background colour. integral_task_tips is stored as a
 * raw String. Per the sample it holds JSON with the same keys as UpgradeTipsModel, so it must be
 * parsed separately to reach those fields.
 */
package com.ixtalin.mall.model.personal;

public class IntegralTask {

    /**
     * id : 1
     * integral_task_icon : 图标地址
     * integral_task_desc : 充值红包，可赠送充值优惠卷
     * integral_task_num : 10
     * integral_task_tips : {"tips_bg_img":"tips_bg_img","tips_btn_img":"tips_btn_img","tips_color":"0","tips_text":[{"text":"tips_text","font_size":"12"}]}
     * integral_task_btn : 立即充值
     * pic_type : 1
     * partition_tag : website
     * partition_name : 网址
     * partition_bgcolor : #ffffff
     */

    private int id;
    private String integral_task_icon;
    private String integral_task_desc;
    /**
     * The points amount is text such as "10", so sum or compare it only after parsing.
     */
    private String integral_task_num;
    /**
     * Kept as unparsed JSON text, so a change in the tips shape does not break mapping this class,
     * but it does break the later parse.
     */
    private String integral_task_tips;
    private String integral_task_btn;
    /**
     * pic_type is a String such as "1"; compare it with equals, since == checks references.
     */
    private String pic_type;
    private String partition_tag;
    private String partition_name;
    /**
     * The colour is hex text such as "#ffffff". Nothing here converts it, and a malformed value
     * fails only where it is parsed.
     */
    private String partition_bgcolor;

    /**
     * id is an int, so a missing value reads as 0 rather than null.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIntegral_task_icon() {
        return integral_task_icon;
    }

    public void setIntegral_task_icon(String integral_task_icon) {
        this.integral_task_icon = integral_task_icon;
    }

    public String getIntegral_task_desc() {
        return integral_task_desc;
    }

    public void setIntegral_task_desc(String integral_task_desc) {
        this.integral_task_desc = integral_task_desc;
    }

    public String getIntegral_task_num() {
        return integral_task_num;
    }

    public void setIntegral_task_num(String integral_task_num) {
        this.integral_task_num = integral_task_num;
    }

    public String getIntegral_task_tips() {
        return integral_task_tips;
    }

    public void setIntegral_task_tips(String integral_task_tips) {
        this.integral_task_tips = integral_task_tips;
    }

    public String getIntegral_task_btn() {
        return integral_task_btn;
    }

    public void setIntegral_task_btn(String integral_task_btn) {
        this.integral_task_btn = integral_task_btn;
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
}
