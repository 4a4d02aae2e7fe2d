/*
 * Single-method callback interface with a no-argument onLoadMore hook that returns nothing.
 */
package com.ixtalin.widgetlibrary.supersmartrefreshlayout.listeners;

public interface OnMALoadMoreListener {
    void onLoadMore();
}
