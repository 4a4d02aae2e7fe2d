/*
 * Binds AgreementActivity's CommonWebView by id through ButterKnife, searching either the window's
 * decor view or a given view, and nulls the field again on unbind.
 */
package com.ixtalin.mall.ui.activity.common.web;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalin.mall.R;
import com.ixtalin.widgetlibrary.webview.CommonWebView;

public class AgreementActivity_ViewBinding implements Unbinder {
    private AgreementActivity target;

    @UiThread
    public AgreementActivity_ViewBinding(AgreementActivity target) {
        // Uses the decor view so the search covers the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AgreementActivity_ViewBinding(AgreementActivity target, View source) {
        this.target = target;

        // Throws if agreement_webview is missing or is not a CommonWebView.
        target.commonWebView = Utils.findRequiredViewAsType(source, R.id.agreement_webview, "field 'commonWebView'", CommonWebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AgreementActivity target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commonWebView = null;
    }
}
