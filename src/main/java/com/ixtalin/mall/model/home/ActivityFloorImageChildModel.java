package com.ixtalin.mall.model.home;

/**
 * Product of a home activity floor (product_list): the fields of a hot product.
 */
public class ActivityFloorImageChildModel extends HotProductModel {
}
