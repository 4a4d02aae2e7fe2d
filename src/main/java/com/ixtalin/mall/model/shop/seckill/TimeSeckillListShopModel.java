/*
 * Holds the seckill time entries plus an int seckillTimeIndex; nothing here checks that index
 * against the list size.
 */
package com.ixtalin.mall.model.shop.seckill;

import java.util.List;

/**
 * Seckill times ("seckill/index").
 */
public class TimeSeckillListShopModel {

    private List<SeckillTimeBean> seckillTime;
    private int seckillTimeIndex;

    public List<SeckillTimeBean> getSeckillTime() {
        return seckillTime;
    }

    public int getSeckillTimeIndex() {
        return seckillTimeIndex;
    }

    /**
     * One time entry: an int id and status plus string time and state; state and status are
     * separate fields.
     */
    public static class SeckillTimeBean {

        private int id;
        private String state;
        private int status;
        private String time;

        public int getId() {
            return id;
        }

        public String getState() {
            return state;
        }

        public int getStatus() {
            return status;
        }

        public String getTime() {
            return time;
        }
    }
}
