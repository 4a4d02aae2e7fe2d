package com.ixtalin.mall.model.advertisement;

import com.ixtalin.mall.callback.MultiTypeItem;

import java.io.File;

/**
 * Splash page item that shows a downloaded GIF file.
 */
public class MultipleAdverImageGifModel implements MultiTypeItem {

    private File file;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    @Override
    public int MultipleType() {
        return 2;
    }
}
