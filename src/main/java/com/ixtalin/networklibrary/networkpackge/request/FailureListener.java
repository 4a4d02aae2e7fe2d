/*
 * Callback that receives an error type and a message when a request fails.
 */
package com.ixtalin.networklibrary.networkpackge.request;

public interface FailureListener {
    void onReqeustFail(int errorType, String message);
}
