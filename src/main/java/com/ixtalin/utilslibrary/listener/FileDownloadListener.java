package com.ixtalin.utilslibrary.listener;

/**
 * 文件下载：status 0 为进度，1 为完成（data 为 UriFileDownModel），-1 为失败
 */
public interface FileDownloadListener {
    void onDownload(int status, Object data, int progress, long total, long current);
}
