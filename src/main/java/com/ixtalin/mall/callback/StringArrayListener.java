/*
 * Listener with separate callbacks for added and removed string arrays.
 */
package com.ixtalin.mall.callback;

public interface StringArrayListener {
    void onStringsAdded(String[] added);
    void onStringsRemoved(String[] removed);
}
