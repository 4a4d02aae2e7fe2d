package com.ixtalin.utilslibrary.listener;

/**
 * 文件下载：type 0 为进度，1 为完成（data 为 UriFileDownModel），-1 为失败（data 为 null）
 */
public interface UriFileDownListener {
    void downloadInfo(int type, Object data, int progress, long current, long total);
}
