package com.ixtalin.utilslibrary.listener;

/**
 * 图片压缩完成，result 为 List&lt;File&gt;
 */
public interface OnCompressListener {
    void onCompressed(Object result);
}
