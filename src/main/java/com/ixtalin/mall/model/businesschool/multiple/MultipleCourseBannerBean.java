package com.ixtalin.mall.model.businesschool.multiple;

import com.ixtalin.mall.callback.MultiTypeItem;
import com.ixtalin.mall.model.home.BannerBean;

import java.util.List;

/**
 * Banner row of the business-school page.
 */
public class MultipleCourseBannerBean implements MultiTypeItem {

    private List<BannerBean> banner;

    public List<BannerBean> getBanner() {
        return banner;
    }

    public void setBanner(List<BannerBean> banner) {
        this.banner = banner;
    }

    @Override
    public int MultipleType() {
        return 1;
    }
}
