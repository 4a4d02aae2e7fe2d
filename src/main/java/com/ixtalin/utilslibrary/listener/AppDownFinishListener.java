/*
 * Callback that receives the downloaded installer file when its download finishes.
 */
package com.ixtalin.utilslibrary.listener;

import java.io.File;

/**
 * 安装包下载完成
 */
public interface AppDownFinishListener {
    void onAppDownFinish(File apk);
}
