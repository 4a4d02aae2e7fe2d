/*
 * Binds CommonWebActivity's CommonWebView by id through ButterKnife and nulls the field again on
 * unbind.
 */
package com.ixtalin.mall.ui.activity.common.web;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalin.mall.R;
import com.ixtalin.widgetlibrary.webview.CommonWebView;

public class CommonWebActivity_ViewBinding implements Unbinder {
    private CommonWebActivity target;

    @UiThread
    public CommonWebActivity_ViewBinding(CommonWebActivity target) {
        // Uses the decor view so the search covers the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommonWebActivity_ViewBinding(CommonWebActivity target, View source) {
        this.target = target;

        // Throws if common_progress_webview is missing or is not a CommonWebView.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.common_progress_webview, "field 'mWebView'", CommonWebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommonWebActivity target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
    }
}
