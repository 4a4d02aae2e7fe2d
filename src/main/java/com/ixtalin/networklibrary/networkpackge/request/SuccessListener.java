/*
 * Callback that receives a response's message, status and data payload.
 */
package com.ixtalin.networklibrary.networkpackge.request;

public interface SuccessListener {
    void onRequestSuccess(String msg, int status, Object data);
}
