package com.ixtalin.mall.model.personal;

import com.ixtalin.mall.model.shop.GoodListBean;

/**
 * Recommended product ("product/hot"): the fields of a recommended product of the product detail.
 */
public class Recommended extends GoodListBean {
}
