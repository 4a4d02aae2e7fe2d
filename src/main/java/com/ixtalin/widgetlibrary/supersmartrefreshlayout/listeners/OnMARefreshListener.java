/*
 * Single-method callback interface with a no-argument onRefresh hook that returns nothing.
 */
package com.ixtalin.widgetlibrary.supersmartrefreshlayout.listeners;

public interface OnMARefreshListener {
    void onRefresh();
}
