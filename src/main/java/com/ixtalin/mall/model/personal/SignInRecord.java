/*
 * One month of sign-in records: a month label and a list of entries, each with an add time, a
 * number and a title as Strings. SignInDetail extends the entry type, so any field added to
 * ListBean also appears there.
 */
package com.ixtalin.mall.model.personal;

import java.util.List;

/**
 * Sign-in records of one month ("sign/month").
 */
public class SignInRecord {

    private List<ListBean> list;
    private String month;

    public List<ListBean> getList() {
        return list;
    }

    public String getMonth() {
        return month;
    }

    public static class ListBean {

        private String add_time;
        private String number;
        private String title;

        public String getAdd_time() {
            return add_time;
        }

        public String getNumber() {
            return number;
        }

        public String getTitle() {
            return title;
        }
    }
}
