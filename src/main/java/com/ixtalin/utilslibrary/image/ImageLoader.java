package com.ixtalin.utilslibrary.image;

import android.content.Context;

/**
 * 图片加载接口
 */
public interface ImageLoader {

    /**
     * 设置默认的加载中图片和加载失败图片（应用图片目录中的文件名）
     */
    void initDefaultImages(Context context, String placeHolderName, String errorImageName);
}
