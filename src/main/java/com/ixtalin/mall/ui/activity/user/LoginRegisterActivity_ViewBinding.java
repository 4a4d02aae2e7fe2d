/*
 * Finds the welcome screen's two images and five clickable views in a view tree, stores them in
 * the LoginRegisterActivity's fields, and routes clicks on the five to its onClick. Each clickable
 * view is also kept in a private field here. That lets unbind remove its listener after it has
 * cleared the activity's fields and the target. The one-argument constructor searches the window's
 * decor view, and unbind may run only once.
 */
package com.ixtalin.mall.ui.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtalin.mall.R;

public class LoginRegisterActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which throws if it is already null.
     */
    private LoginRegisterActivity target;

    /**
     * Kept separately from the activity's fields because unbind nulls those first but must still
     * remove these listeners afterwards.
     */
    private View viewClose;
    private View viewRegister;
    private View viewPhoneLogin;
    private View viewAuthorize;
    private View viewWeiXinLogin;

    @UiThread
    public LoginRegisterActivity_ViewBinding(LoginRegisterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginRegisterActivity_ViewBinding(final LoginRegisterActivity target, View source) {
        this.target = target;

        View view;
        target.ivLoginLogo = Utils.findRequiredViewAsType(source, R.id.iv_wj_login_logo, "field 'ivLoginLogo'", ImageView.class);
        target.ivRegisterLoginBackground = Utils.findRequiredViewAsType(source, R.id.wj_registerlogin_back, "field 'ivRegisterLoginBackground'", ImageView.class);
        // findRequiredView followed by castView separates the lookup from the type check, so the
        // same view is stored as a field and also given a listener. The message names both the
        // field and the method for the exception text.
        view = Utils.findRequiredView(source, R.id.fl_wj_registerlogin_close, "field 'flClose' and method 'onClick'");
        target.flClose = Utils.castView(view, R.id.fl_wj_registerlogin_close, "field 'flClose'", FrameLayout.class);
        viewClose = view;
        // DebouncingOnClickListener ignores clicks that arrive before it re-enables on the main
        // thread, so a double tap reaches doClick once. onClick's own fast-click check is a second
        // filter.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.wj_login_phone_fast_register, "field 'btRegister' and method 'onClick'");
        target.btRegister = Utils.castView(view, R.id.wj_login_phone_fast_register, "field 'btRegister'", Button.class);
        viewRegister = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.wj_login_phone_login, "field 'btPhoneLogin' and method 'onClick'");
        target.btPhoneLogin = Utils.castView(view, R.id.wj_login_phone_login, "field 'btPhoneLogin'", Button.class);
        viewPhoneLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.wj_login_phone_wj_authorize, "field 'btAuthorize' and method 'onClick'");
        target.btAuthorize = Utils.castView(view, R.id.wj_login_phone_wj_authorize, "field 'btAuthorize'", Button.class);
        viewAuthorize = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.wj_login_weixin_login, "field 'btWeiXinLogin' and method 'onClick'");
        target.btWeiXinLogin = Utils.castView(view, R.id.wj_login_weixin_login, "field 'btWeiXinLogin'", Button.class);
        viewWeiXinLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginRegisterActivity target = this.target;
        // Throwing on a second call keeps the listener removal below from running on views that
        // are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLoginLogo = null;
        target.ivRegisterLoginBackground = null;
        target.flClose = null;
        target.btRegister = null;
        target.btPhoneLogin = null;
        target.btAuthorize = null;
        target.btWeiXinLogin = null;

        // Removes each listener so the views no longer reach the activity through the anonymous
        // classes.
        viewClose.setOnClickListener(null);
        viewClose = null;
        viewRegister.setOnClickListener(null);
        viewRegister = null;
        viewPhoneLogin.setOnClickListener(null);
        viewPhoneLogin = null;
        viewAuthorize.setOnClickListener(null);
        viewAuthorize = null;
        viewWeiXinLogin.setOnClickListener(null);
        viewWeiXinLogin = null;
    }
}
