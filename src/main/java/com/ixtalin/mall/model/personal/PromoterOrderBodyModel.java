/*
 * Mutable row for one promotion order, with the fields of PromoterOrder.ListBean.Child made
 * settable. MultipleType() returns 2, so this row can be told apart from the month header row,
 * which returns 1.
 */
package com.ixtalin.mall.model.personal;

import com.ixtalin.mall.callback.MultiTypeItem;

/**
 * Order row of the promotion order list.
 */
public class PromoterOrderBodyModel implements MultiTypeItem {

    private String avatar;
    private String nickname;
    /**
     * number is stored as a String exactly as set; no formatting or parsing happens here.
     */
    private String number;
    private String order_id;
    private String time;
    private String type;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Must stay different from PromoterOrderHeaderModel's value of 1.
     */
    @Override
    public int MultipleType() {
        return 2;
    }
}
