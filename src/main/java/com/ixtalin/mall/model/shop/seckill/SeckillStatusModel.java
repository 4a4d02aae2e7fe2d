/*
 * Mutable id and status pair with plain getters and setters; both are 0 until set.
 */
package com.ixtalin.mall.model.shop.seckill;

/**
 * Seckill time tab.
 */
public class SeckillStatusModel {

    private int id;
    private int status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
