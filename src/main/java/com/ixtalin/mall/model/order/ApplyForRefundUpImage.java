package com.ixtalin.mall.model.order;

import java.io.File;

/**
 * Picture slot of the refund and evaluate pages; an empty slot is the add button.
 */
public class ApplyForRefundUpImage {

    private File file;
    private String picPath;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }
}
