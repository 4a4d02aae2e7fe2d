package com.ixtalin.widgetlibrary.model;

import java.util.List;

/**
 * The pictures of one post, shown by PengYouQuanFlagLayout.
 */
public class FindBean {
    private List<String> imgs;

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }
}
