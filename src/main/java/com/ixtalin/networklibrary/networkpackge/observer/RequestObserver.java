package com.ixtalin.networklibrary.networkpackge.observer;

import com.ixtalin.networklibrary.networkpackge.exceptonhandle.ExceptionHandle;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 请求观察者：订阅时交出Disposable，失败时回调错误类型、提示信息和接口返回的json
 */
public abstract class RequestObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
        onDisposable(d);
    }

    @Override
    public void onError(Throwable e) {
        ExceptionHandle.ServerException ex = (ExceptionHandle.ServerException) ExceptionHandle.handleException(e);
        onRequestFail(ex.getStatus(), ex.getMsg(), ex.getJson());
    }

    @Override
    public void onComplete() {

    }

    public abstract void onDisposable(Disposable disposable);

    public abstract void onRequestFail(int errorType, String errorMessage, String errorCode);
}
