/*
 * Recharge options: a list of note lines and a list of quota entries, each with an id, price,
 * quota, a free input amount and a check flag. Every entry field except price has a setter, so the
 * selection state and an entered amount are stored on the entries themselves.
 */
package com.ixtalin.mall.model.personal;

import java.util.List;

/**
 * Recharge amounts and notes ("recharge/index").
 */
public class RechargeIndex {

    private List<String> recharge_attention;
    private List<RechargeQuotaBean> recharge_quota;

    public List<String> getRecharge_attention() {
        return recharge_attention;
    }

    public List<RechargeQuotaBean> getRecharge_quota() {
        return recharge_quota;
    }

    public static class RechargeQuotaBean {

        private int id;
        private String inputMoney;//自定义金额
        private String price;
        private String quota;
        /**
         * Starts false. Toggling one entry does not touch the others, so keeping a single choice
         * is up to the caller.
         */
        private boolean check;//是否选中

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getInputMoney() {
            return inputMoney;
        }

        public void setInputMoney(String inputMoney) {
            this.inputMoney = inputMoney;
        }

        public String getPrice() {
            return price;
        }

        public String getQuota() {
            return quota;
        }

        public void setQuota(String quota) {
            this.quota = quota;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
