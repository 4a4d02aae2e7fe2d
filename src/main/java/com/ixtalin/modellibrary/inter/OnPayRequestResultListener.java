/*
 * A callback for the outcome of a payment request, given a type string and the result as a Gson
 * JsonObject.
 */
package com.ixtalin.modellibrary.inter;

import com.google.gson.JsonObject;

public interface OnPayRequestResultListener {
    void onPayRequestResult(String type, JsonObject result);
}
