package com.ixtalin.mall.model.shop;

/**
 * Product jump data handed to FunctionDispatcher as JSON.
 */
public class JumpShopModel {

    private String activity_id;
    private String activity_type;
    private String goods_id;

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public void setActivity_type(String activity_type) {
        this.activity_type = activity_type;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }
}
