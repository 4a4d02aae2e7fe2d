package com.ixtalin.mall.model.shop;

/**
 * Similar product of the product detail (similarity).
 */
public class SimilarityBean {
}
