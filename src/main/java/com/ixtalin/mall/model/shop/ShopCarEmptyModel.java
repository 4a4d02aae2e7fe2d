package com.ixtalin.mall.model.shop;

/**
 * Hot product shown under an empty cart ("product/hot"): the fields of a recommended product.
 */
public class ShopCarEmptyModel extends GoodListBean {
}
