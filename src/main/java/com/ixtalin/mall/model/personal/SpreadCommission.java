/*
 * Holds one month's commission answer: a time label and a list of entries, each with its add_time,
 * an amount in number, an int pm and a title, all read through getters only.
 */
package com.ixtalin.mall.model.personal;

import java.util.List;

/**
 * Commission records of one month ("spread/commission/<type>").
 */
public class SpreadCommission {

    private List<ListBean> list;
    private String time;

    public List<ListBean> getList() {
        return list;
    }

    public String getTime() {
        return time;
    }

    /**
     * One commission entry; pm is an int while number stays a String, so any arithmetic on the
     * amount needs parsing first.
     */
    public static class ListBean {

        private String add_time;
        private String number;
        private int pm;
        private String title;

        public String getAdd_time() {
            return add_time;
        }

        public String getNumber() {
            return number;
        }

        public int getPm() {
            return pm;
        }

        public String getTitle() {
            return title;
        }
    }
}
