/*
 * Holds the user data of the personal center: identity (uid, nickname, avatar, phone, uni_code),
 * money figures as Strings, order counts per status, VIP entries, other users that can be switched
 * to, and a vip flag. It and each of its nested types implement Serializable, so a whole instance,
 * including its lists and nested objects, can be written with Java serialization. Only the avatar
 * of the user and of each switch entry has a setter. Every other field is read-only and keeps its
 * Java default unless filled from outside.
 */
package com.ixtalin.mall.model.personal;

import java.io.Serializable;
import java.util.List;

/**
 * User information of the personal center ("user").
 */
public class PersonalCenter implements Serializable {

    /**
     * The three account_sign and three personal_account fields are independent Strings with
     * matching numbered getters; nothing here links account_sign_1 to personal_account_1 or checks
     * either.
     */
    private String account_sign_1;
    private String account_sign_2;
    private String account_sign_3;
    private String avatar;
    private String brokerage_price;
    private String extractTotalPrice;
    private String nickname;
    /**
     * now_money and brokerage_price are Strings, not numbers, so parse them before arithmetic and
     * expect null when unset.
     */
    private String now_money;
    private OrderStatusNumBean orderStatusNum;
    /**
     * orderStatusSum is a String, while the per-status counts in orderStatusNum are ints; the
     * class does not keep them consistent.
     */
    private String orderStatusSum;
    private String personal_account_1;
    private String personal_account_2;
    private String personal_account_3;
    private String phone;
    private String recharge;
    private List<SwitchUserInfo> switchUserInfo;
    private int uid;
    private String uni_code;
    private List<VipData> vip_data;
    private String yesterDay;
    private boolean vip;//是否会员

    public String getAccount_sign_1() {
        return account_sign_1;
    }

    public String getAccount_sign_2() {
        return account_sign_2;
    }

    public String getAccount_sign_3() {
        return account_sign_3;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBrokerage_price() {
        return brokerage_price;
    }

    public String getExtractTotalPrice() {
        return extractTotalPrice;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNow_money() {
        return now_money;
    }

    public OrderStatusNumBean getOrderStatusNum() {
        return orderStatusNum;
    }

    public String getOrderStatusSum() {
        return orderStatusSum;
    }

    public String getPersonal_account_1() {
        return personal_account_1;
    }

    public String getPersonal_account_2() {
        return personal_account_2;
    }

    public String getPersonal_account_3() {
        return personal_account_3;
    }

    public String getPhone() {
        return phone;
    }

    public String getRecharge() {
        return recharge;
    }

    public List<SwitchUserInfo> getSwitchUserInfo() {
        return switchUserInfo;
    }

    public int getUid() {
        return uid;
    }

    public String getUni_code() {
        return uni_code;
    }

    public List<VipData> getVip_data() {
        return vip_data;
    }

    public String getYesterDay() {
        return yesterDay;
    }

    public boolean isVip() {
        return vip;
    }

    /**
     * Any new field type added to these nested classes must also be Serializable, or serializing a
     * PersonalCenter throws NotSerializableException.
     */
    public static class OrderStatusNumBean implements Serializable {

        private int evaluated_count;
        private int received_count;
        private int refund_count;
        private int unpaid_count;
        private int unshipped_count;

        public int getEvaluated_count() {
            return evaluated_count;
        }

        public int getReceived_count() {
            return received_count;
        }

        public int getRefund_count() {
            return refund_count;
        }

        public int getUnpaid_count() {
            return unpaid_count;
        }

        public int getUnshipped_count() {
            return unshipped_count;
        }
    }

    /**
     * Its avatar can be replaced through setAvatar independently of the top-level avatar field.
     */
    public static class SwitchUserInfo implements Serializable {

        private String avatar;
        private String nickname;
        private int uid;
        private String uni_code;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public int getUid() {
            return uid;
        }

        public String getUni_code() {
            return uni_code;
        }
    }

    public static class VipData implements Serializable {

        private String vip_icon;
        private String vip_name;

        public String getVip_icon() {
            return vip_icon;
        }

        public String getVip_name() {
            return vip_name;
        }
    }
}
