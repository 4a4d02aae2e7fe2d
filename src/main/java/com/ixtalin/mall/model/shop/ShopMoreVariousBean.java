/*
 * Pairs a banner list with a product list; both are read-only through getters and stay null until
 * filled, so callers must check them before iterating.
 */
package com.ixtalin.mall.model.shop;

import com.ixtalin.mall.model.home.BannerBean;

import java.util.List;

/**
 * Product list with banners ("groom/list/<id>").
 */
public class ShopMoreVariousBean {

    private List<BannerBean> banner;
    private List<ShopMoreVariousModel> list;

    public List<BannerBean> getBanner() {
        return banner;
    }

    public List<ShopMoreVariousModel> getList() {
        return list;
    }
}
