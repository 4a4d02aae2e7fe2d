/*
 * Holds one review for display: time, avatar, nickname, text, a picture list, service_score and
 * star as ints, and a suk string. All are read-only to callers through getters and read null or 0
 * when never filled.
 */
package com.ixtalin.mall.model.shop;

import java.util.List;

/**
 * Latest evaluation shown on the product detail (reply).
 */
public class ShopDetailReplayModel {

    private String add_time;
    private String avatar;
    private String comment;
    private String nickname;
    private List<String> pics;
    private int service_score;
    private int star;
    private String suk;

    public String getAdd_time() {
        return add_time;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getComment() {
        return comment;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it show up here
     * too.
     */
    public List<String> getPics() {
        return pics;
    }

    public int getService_score() {
        return service_score;
    }

    public int getStar() {
        return star;
    }

    public String getSuk() {
        return suk;
    }
}
