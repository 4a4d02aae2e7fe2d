package com.ixtalin.mall.callback;

import io.reactivex.disposables.Disposable;

/**
 * 功能描述: 网络请求异步监听
 */
public interface DisposableCallback {

    /**
     * 接收请求对应的Disposable
     */
    void onDisposable(Disposable d);
}
