/*
 * Holds one helper entry: time, avatar, nickname and a price string, read-only through getters and
 * null when not filled.
 */
package com.ixtalin.mall.model.shop.bargin;

/**
 * Bargain helper ("bargain/help/list").
 */
public class BarginHelpModel {

    private String add_time;
    private String avatar;
    private String nickname;
    private String price;

    public String getAdd_time() {
        return add_time;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPrice() {
        return price;
    }
}
