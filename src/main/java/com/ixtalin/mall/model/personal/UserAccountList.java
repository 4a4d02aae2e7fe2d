/*
 * Describes the user's account page: a user summary with avatar, nickname and now_money, a menu of
 * entries keyed by function_tag, and money accounts with id, logo, name and total. No type in this
 * file has a setter, so every value is only read after the object is filled.
 */
package com.ixtalin.mall.model.personal;

import java.util.List;

/**
 * Accounts of the user ("user/account_list").
 */
public class UserAccountList {

    private List<AccountMenuBean> account_menu;
    private List<AccountMoneyBean> account_money;
    /**
     * A single object, not a list, despite the list in its name.
     */
    private UserListBean user_list;

    public List<AccountMenuBean> getAccount_menu() {
        return account_menu;
    }

    public List<AccountMoneyBean> getAccount_money() {
        return account_money;
    }

    public UserListBean getUser_list() {
        return user_list;
    }

    public static class UserListBean {

        private String avatar;
        private String nickname;
        private String now_money;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getNow_money() {
            return now_money;
        }
    }

    /**
     * Menu entry; function_tag is a string key, not a number, and pic holds its picture.
     */
    public static class AccountMenuBean {

        private String function_tag;
        private String name;
        private String pic;

        public String getFunction_tag() {
            return function_tag;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }
    }

    /**
     * id is the only int field and the only identifier among these types; total_money is a String,
     * so sums need parsing.
     */
    public static class AccountMoneyBean {

        private int id;
        private String logo;
        private String name;
        private String total_money;

        public int getId() {
            return id;
        }

        public String getLogo() {
            return logo;
        }

        public String getName() {
            return name;
        }

        public String getTotal_money() {
            return total_money;
        }
    }
}
