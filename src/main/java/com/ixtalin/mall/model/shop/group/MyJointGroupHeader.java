/*
 * Describes the header row of a joined-group list, holding a creation time, remaining time and
 * status text. It reports type code 1 through MultipleType.
 */
package com.ixtalin.mall.model.shop.group;

import com.ixtalin.mall.callback.MultiTypeItem;

public class MyJointGroupHeader implements MultiTypeItem {

    private String _add_time;
    /**
     * A boxed Long, so it may be null; unboxing it in arithmetic before it is set throws a
     * NullPointerException.
     */
    private Long left_time;
    private String status_desc;
    /**
     * When the header was built from its answer, the moment left_time was counted from.
     */
    private long initTime = System.currentTimeMillis();

    public String get_add_time() {
        return _add_time;
    }

    /**
     * The parameter is add_time, but it writes the underscore-prefixed field _add_time.
     */
    public void set_add_time(String add_time) {
        this._add_time = add_time;
    }

    public Long getLeft_time() {
        return left_time;
    }

    public void setLeft_time(Long left_time) {
        this.left_time = left_time;
    }

    public String getStatus_desc() {
        return status_desc;
    }

    public void setStatus_desc(String status_desc) {
        this.status_desc = status_desc;
    }

    public long getInitTime() {
        return initTime;
    }

    @Override
    public int MultipleType() {
        return 1;
    }
}
