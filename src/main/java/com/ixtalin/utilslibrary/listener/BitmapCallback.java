/*
 * Callback for a loaded bitmap; ImageCompressor delivers it on the main thread.
 */
package com.ixtalin.utilslibrary.listener;

import android.graphics.Bitmap;

/**
 * 图片获取完成
 */
public interface BitmapCallback {
    void onBitmapLoaded(Bitmap bitmap);
}
