/*
 * Holds one team list entry: title, image, price, people range, team id and host flag, the last
 * three as ints. effective_time, goods_pv and virtual_num are strings that need parsing before any
 * arithmetic.
 */
package com.ixtalin.mall.model.shop.group;

/**
 * Team product ("team/list").
 */
public class GroupProductListModel {

    private String effective_time;
    private String goods_pv;
    private String image;
    /**
     * An int, not a boolean; no range is enforced on it here.
     */
    private int is_host;
    private int people_max;
    private int people_min;
    private String price;
    private int team_id;
    private String title;
    private String virtual_num;

    public String getEffective_time() {
        return effective_time;
    }

    public String getGoods_pv() {
        return goods_pv;
    }

    public String getImage() {
        return image;
    }

    public int getIs_host() {
        return is_host;
    }

    public int getPeople_max() {
        return people_max;
    }

    public int getPeople_min() {
        return people_min;
    }

    public String getPrice() {
        return price;
    }

    public int getTeam_id() {
        return team_id;
    }

    public String getTitle() {
        return title;
    }

    public String getVirtual_num() {
        return virtual_num;
    }
}
