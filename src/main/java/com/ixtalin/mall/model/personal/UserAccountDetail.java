/*
 * Holds a store account's name and total, its money_detail entries and the account_con choices.
 * Each choice can be shown in a picker and has a chosed flag with a setter; nothing else here has
 * a setter.
 */
package com.ixtalin.mall.model.personal;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * Store account detail ("user/account_detail").
 */
public class UserAccountDetail {

    private List<AccountConBean> account_con;
    private List<MoneyDetailBean> money_detail;
    private String name;
    private String total_money;

    public List<AccountConBean> getAccount_con() {
        return account_con;
    }

    public List<MoneyDetailBean> getMoney_detail() {
        return money_detail;
    }

    public String getName() {
        return name;
    }

    public String getTotal_money() {
        return total_money;
    }

    /**
     * Implements IPickerViewData, so a picker showing a list of these displays each one's name as
     * its text.
     */
    public static class AccountConBean implements IPickerViewData {

        private String name;
        private String type;
        /**
         * The only field in this file with a setter, so it is the only state that can change after
         * the object is built; it starts false.
         */
        private boolean chosed;//是否选中

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public boolean isChosed() {
            return chosed;
        }

        public void setChosed(boolean chosed) {
            this.chosed = chosed;
        }

        @Override
        public String getPickerViewText() {
            return name;
        }
    }

    /**
     * A name-and-total pair, one entry of money_detail, with the total kept as a String.
     */
    public static class MoneyDetailBean {

        private String name;
        private String total_money;

        public String getName() {
            return name;
        }

        public String getTotal_money() {
            return total_money;
        }
    }
}
