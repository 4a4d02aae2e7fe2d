/*
 * Receives a request's Disposable so the caller can cancel it.
 */
package com.ixtalin.networklibrary.networkpackge.request;

import io.reactivex.disposables.Disposable;

public interface DisposableListener {
    void onDisposable(Disposable disposable);
}
