/*
 * Wraps a banner list as one list row that reports kind 1. MultipleCourseBannerBean extends this
 * class, so both rows report 1.
 */
package com.ixtalin.mall.model.home.multiple;

import com.ixtalin.mall.callback.MultiTypeItem;
import com.ixtalin.mall.model.home.BannerBean;

import java.util.List;

/**
 * Banner row of the home list.
 */
public class MultipleBannerBean implements MultiTypeItem {

    private List<BannerBean> banner;

    public List<BannerBean> getBanner() {
        return banner;
    }

    /**
     * Stores the reference as given, without copying it.
     */
    public void setBanner(List<BannerBean> banner) {
        this.banner = banner;
    }

    @Override
    public int MultipleType() {
        return 1;
    }
}
