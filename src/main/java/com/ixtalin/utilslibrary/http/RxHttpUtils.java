/*
 * Hands a download to the shared UriFileDownUtils instance and passes each progress, completion or
 * failure report on to the caller's FileDownloadListener.
 */
package com.ixtalin.utilslibrary.http;

import android.content.Context;

import com.ixtalin.utilslibrary.download.UriFileDownUtils;
import com.ixtalin.utilslibrary.listener.FileDownloadListener;
import com.ixtalin.utilslibrary.listener.UriFileDownListener;

/**
 * 下载文件并加入相册，在主线程回调：status 0 进度，1 完成（data 为 UriFileDownModel），-1 失败
 */
public class RxHttpUtils {
    public static RxHttpUtils instance;

    /**
     * Lazily creates one shared instance, checking again inside the class lock so that two threads
     * do not both construct it.
     */
    public static RxHttpUtils getInstance() {
        if (instance == null) {
            synchronized (RxHttpUtils.class) {
                if (instance == null) {
                    instance = new RxHttpUtils();
                }
            }
        }
        return instance;
    }

    public void downloadFile(String url, Context context, String envDir, final FileDownloadListener listener) {
        UriFileDownUtils.getInstance().download(url, context, envDir, new UriFileDownListener() {
            @Override
            public void downloadInfo(int type, Object data, int progress, long current, long total) {
                // The arguments are reordered: the listener takes total before current, while
                // downloadInfo delivers current before total.
                listener.onDownload(type, data, progress, total, current);
            }
        });
    }
}
