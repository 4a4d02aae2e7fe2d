/*
 * Holds one pink entry: avatar, id, a count kept as text and stop_time as a long, all read-only.
 */
package com.ixtalin.mall.model.shop.makegroup;

/**
 * Open group that can be joined (pink).
 */
public class PinkBean {

    private String avatar;
    private String count;
    private int id;
    private long stop_time;

    public String getAvatar() {
        return avatar;
    }

    public String getCount() {
        return count;
    }

    public int getId() {
        return id;
    }

    public long getStop_time() {
        return stop_time;
    }
}
