package com.ixtalin.mall.model.businesschool.multiple;

import com.ixtalin.mall.model.home.multiple.MultipleBannerBean;

/**
 * Banner row of the business-school page: the same row as the home list's.
 */
public class MultipleCourseBannerBean extends MultipleBannerBean {
}
