/*
 * Binds the single container layout of AuthorizeWebViewActivity, into which the web view is later
 * added. The lookup starts from the given root or from the window's decor view, and unbind clears
 * the reference and refuses to run twice.
 */
package com.ixtalin.mall.ui.activity.user;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalin.mall.R;

public class AuthorizeWebViewActivity_ViewBinding implements Unbinder {
    private AuthorizeWebViewActivity target;

    @UiThread
    public AuthorizeWebViewActivity_ViewBinding(AuthorizeWebViewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AuthorizeWebViewActivity_ViewBinding(AuthorizeWebViewActivity target, View source) {
        this.target = target;

        // The container must exist as a LinearLayout, or the lookup fails with the quoted field
        // name.
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.ll_authorize_web_view, "field 'linearLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AuthorizeWebViewActivity target = this.target;
        // The target is cleared after this check, so repeated unbinding is reported.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.linearLayout = null;
    }
}
