package com.ixtalin.networklibrary.networkpackge.observer.upload;

import io.reactivex.Observer;

/**
 * 上传回调：ProgressRequestBody写出文件时回调进度，上传结果由Observer的方法接收
 */
public abstract class ProgressCallback<T> implements Observer<T> {

    /**
     * 上传进度（在请求线程回调）
     *
     * @param written 已上传字节数
     * @param total   文件总字节数
     */
    public abstract void onProgress(long written, long total);
}
