/*
 * Keeps the attached view and collects every Disposable the request client reports through
 * onDisposable, so detachView can cancel all pending requests at once. attachView and detachView
 * each call the matching subclass hook.
 */
package com.ixtalin.baflibrary.base;

import com.ixtalin.networklibrary.networkpackge.request.DisposableListener;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Presenter基类
 * <p>
 * 请求时把自己作为DisposableListener传给RequestClient，detachView时取消未完成的请求。
 *
 * @param <V> 视图
 */
public abstract class BasePresenter<V> implements DisposableListener {

    private V view;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * 绑定视图
     */
    public void attachView(V view) {
        this.view = view;
        persenterStart(view);
    }

    /**
     * 解绑视图，取消请求
     */
    public void detachView() {
        view = null;
        persenterDestory();
        // clear disposes the requests but keeps the container usable, so the presenter can be
        // attached again.
        compositeDisposable.clear();
    }

    /**
     * 视图解绑后返回的请求结果不再处理
     */
    public boolean isViewAttached() {
        return view != null;
    }

    @Override
    public void onDisposable(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    /**
     * 视图绑定后调用
     */
    public abstract void persenterStart(V view);

    /**
     * 视图解绑时调用
     */
    public abstract void persenterDestory();
}
