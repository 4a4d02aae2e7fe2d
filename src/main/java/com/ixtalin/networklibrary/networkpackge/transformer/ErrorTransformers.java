package com.ixtalin.networklibrary.networkpackge.transformer;

import com.ixtalin.networklibrary.networkpackge.exceptonhandle.ExceptionHandle;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * 接在JsonResultTransformer之后：统一转换异常，请求在io线程执行，结果回到主线程
 */
public class ErrorTransformers {

    public static ErrorTransformers instance;

    public static ErrorTransformers getInstance() {
        if (instance == null) {
            synchronized (ErrorTransformers.class) {
                if (instance == null) {
                    instance = new ErrorTransformers();
                }
            }
        }
        return instance;
    }

    public <T> ObservableTransformer<T, T> transformer() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream
                        .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends T>>() {
                            @Override
                            public ObservableSource<? extends T> apply(Throwable throwable) throws Exception {
                                return Observable.error(ExceptionHandle.handleException(throwable));
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
