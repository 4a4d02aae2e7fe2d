/*
 * Callback after media files are copied; result holds a list of MediaModel.
 */
package com.ixtalin.utilslibrary.listener;

/**
 * 媒体文件复制完成，result 为 List&lt;MediaModel&gt;
 */
public interface OnConvertListener {
    void onConverted(Object result);
}
