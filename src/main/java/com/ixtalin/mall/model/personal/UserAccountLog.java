/*
 * Wraps the store account log as a list of entries, each with add_time, an is_link flag with a
 * link_id, mark and msg texts, an amount in number and an int pm.
 */
package com.ixtalin.mall.model.personal;

import java.util.List;

/**
 * Store account log ("user/account_log").
 */
public class UserAccountLog {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String add_time;
        /**
         * An int rather than a boolean, read through getIs_link; link_id next to it is a String.
         */
        private int is_link;
        private String link_id;
        private String mark;
        private String msg;
        private String number;
        private int pm;

        public String getAdd_time() {
            return add_time;
        }

        public int getIs_link() {
            return is_link;
        }

        public String getLink_id() {
            return link_id;
        }

        public String getMark() {
            return mark;
        }

        public String getMsg() {
            return msg;
        }

        public String getNumber() {
            return number;
        }

        public int getPm() {
            return pm;
        }
    }
}
