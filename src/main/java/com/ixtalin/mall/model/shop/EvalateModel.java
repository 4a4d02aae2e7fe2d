/*
 * Holds one evaluation: the writer's avatar and nickname, the comment, star as a String, the suk
 * it concerns, picture strings and merchant_reply_time, all read through getters only.
 */
package com.ixtalin.mall.model.shop;

import java.util.List;

/**
 * Product evaluation ("reply/list/<id>").
 */
public class EvalateModel {

    private String avatar;
    private String comment;
    private String merchant_reply_time;
    private String nickname;
    private List<String> pics;
    private String star;
    private String suk;

    public String getAvatar() {
        return avatar;
    }

    public String getComment() {
        return comment;
    }

    public String getMerchant_reply_time() {
        return merchant_reply_time;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * Returns the stored list itself, not a copy, so changes by a caller show up here.
     */
    public List<String> getPics() {
        return pics;
    }

    public String getStar() {
        return star;
    }

    public String getSuk() {
        return suk;
    }
}
