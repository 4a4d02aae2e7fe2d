/*
 * Callback for an image saved to the album, carrying its file and Uri.
 */
package com.ixtalin.utilslibrary.listener;

import com.ixtalin.utilslibrary.model.UriFileDownModel;

/**
 * 图片保存到相册完成
 */
public interface OnFileSavedListener {
    void onFileSaved(UriFileDownModel model);
}
