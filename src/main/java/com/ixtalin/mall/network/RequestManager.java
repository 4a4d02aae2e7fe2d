/*
 * Runs several request Observables as one merged stream and reports their results through shared
 * callbacks. getInstance creates the singleton lazily with double-checked locking. executeMerged
 * merges the streams and applies the library's JSON-result and error transformers. It then hands
 * the subscription's Disposable to the caller, passes each emitted result to successListener, and
 * runs task once the whole stream completes.
 */
package com.ixtalin.mall.network;

import com.ixtalin.networklibrary.networkpackge.transformer.ErrorTransformers;
import com.ixtalin.networklibrary.networkpackge.observer.RequestObserver;
import com.ixtalin.networklibrary.networkpackge.request.DisposableListener;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;
import com.ixtalin.networklibrary.networkpackge.request.Task;
import com.ixtalin.networklibrary.networkpackge.response.JsonResultTransformer;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * 功能描述:多任务并发请求统一处理类
 */
public class RequestManager {

    public static RequestManager getInstance() {
        if (instance == null) {
            synchronized (RequestManager.class) {
                if (instance == null) {
                    instance = new RequestManager();
                }
            }
        }
        return instance;
    }

    /**
     * Public and set lazily by getInstance; it stays null until the first call.
     */
    public static RequestManager instance;

    /**
     * 合并多个请求,统一回调结果
     *
     * @param successListener  成功回调
     * @param task             全部请求完成后回调
     * @param disposableListener 主要作用,就是将这些请求加入到disiposable中
     * @param merged           多个合并的请求
     */
    public void executeMerged(final SuccessListener successListener,
                              final Task task,
                              final DisposableListener disposableListener,
                              Observable... merged) {
        // mergeArray subscribes to all requests at once, so successListener may fire once per
        // emitted result, in arrival order rather than argument order. Each result is reported
        // with the fixed message 成功 and code 1.
        Observable.mergeArray(merged)
                .compose(JsonResultTransformer.transformer())
                .compose(ErrorTransformers.getInstance().transformer())
                .subscribe(new RequestObserver() {

                    @Override
                    public void onDisposable(Disposable d) {
                        if (disposableListener != null) {
                            disposableListener.onDisposable(d);
                        }
                    }

                    // Failures are dropped here, so an error reaches neither callback.
                    @Override
                    public void onRequestFail(int errorCode, String errorMsg, String detailMsg) {

                    }

                    @Override
                    public void onNext(Object o) {
                        if (successListener != null) {
                            successListener.onRequestSuccess("成功", 1, o);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // task runs after the base completion handling, and only when every merged
                        // request has completed. In RxJava a stream that errors never completes,
                        // so task does not run in that case.
                        super.onComplete();
                        if (task != null) {
                            task.execute();
                        }
                    }

                });
    }

}
