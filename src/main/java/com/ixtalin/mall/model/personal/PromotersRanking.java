/*
 * Read-only ranking entry: a promoter's avatar, nickname and an int count.
 */
package com.ixtalin.mall.model.personal;

/**
 * Promoter ranking entry ("rank").
 */
public class PromotersRanking {

    private String avatar;
    private int count;
    private String nickname;

    public String getAvatar() {
        return avatar;
    }

    public int getCount() {
        return count;
    }

    public String getNickname() {
        return nickname;
    }
}
