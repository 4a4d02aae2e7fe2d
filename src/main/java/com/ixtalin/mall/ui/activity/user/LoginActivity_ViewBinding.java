/*
 * Looks up the login screen's views in a view tree and stores each one in a field of the given
 * LoginActivity, then clears those fields again on unbind. The one-argument constructor passes the
 * window's decor view as the tree, and the two-argument constructor does the lookups. Between
 * binding and unbind the activity is held in target, so unbind can run only once for each binding.
 * No click listeners are set here; only view references are assigned.
 */
package com.ixtalin.mall.ui.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalin.mall.R;

/**
 * Implements Unbinder so that a caller can drop every view reference with a single unbind call.
 */
public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind runs and is null afterwards, which is how a second
     * unbind is detected.
     */
    private LoginActivity target;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // Uses the decor view as the search root, so the activity's content view must already be
        // set when this runs; otherwise the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        // Each lookup is required. If the id is missing from source or the view has another type,
        // ButterKnife throws an exception whose message names the field, so a layout change must
        // keep these ids and types.
        target.tvAccountLogin = Utils.findRequiredViewAsType(source, R.id.activity_login_tv_account_login, "field 'tvAccountLogin'", TextView.class);
        target.tvFastLogin = Utils.findRequiredViewAsType(source, R.id.activity_login_tv_fast_login, "field 'tvFastLogin'", TextView.class);
        // Ids here mix the activity_ and actvity_ prefixes, and they must match the layout exactly
        // as written.
        target.tvForgetPassword = Utils.findRequiredViewAsType(source, R.id.actvity_login_tv_forget_password, "field 'tvForgetPassword'", TextView.class);
        target.tvGetVerification = Utils.findRequiredViewAsType(source, R.id.activity_login_tv_get_verification, "field 'tvGetVerification'", TextView.class);
        target.tvSignin = Utils.findRequiredViewAsType(source, R.id.actvity_login_tv_signin, "field 'tvSignin'", TextView.class);
        target.tvRegisterNow = Utils.findRequiredViewAsType(source, R.id.actvity_login_tv_register_now, "field 'tvRegisterNow'", TextView.class);
        target.llAccountLogin = Utils.findRequiredViewAsType(source, R.id.actvity_login_ll_account_login, "field 'llAccountLogin'", LinearLayout.class);
        target.llFastLogin = Utils.findRequiredViewAsType(source, R.id.actvity_login_ll_fast_login, "field 'llFastLogin'", LinearLayout.class);
        target.etAccount = Utils.findRequiredViewAsType(source, R.id.activity_login_et_account, "field 'etAccount'", EditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.activity_login_et_password, "field 'etPassword'", EditText.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.activity_login_et_phone, "field 'etPhone'", EditText.class);
        target.etVerification = Utils.findRequiredViewAsType(source, R.id.activity_login_et_verification, "field 'etVerification'", EditText.class);
        target.etSecurity = Utils.findRequiredViewAsType(source, R.id.activity_login_et_security, "field 'etSecurity'", EditText.class);
        // These two are bound as plain View, so a view of any type with these ids satisfies the
        // lookup.
        target.viewAccountLogin = Utils.findRequiredView(source, R.id.activity_login_view_account_login, "field 'viewAccountLogin'");
        target.viewFastLogin = Utils.findRequiredView(source, R.id.activity_login_view_fast_login, "field 'viewFastLogin'");
        target.ivSecurity = Utils.findRequiredViewAsType(source, R.id.activity_login_iv_security, "field 'ivSecurity'", ImageView.class);
        target.ivLoginLogo = Utils.findRequiredViewAsType(source, R.id.iv_login_logo, "field 'ivLoginLogo'", ImageView.class);
        target.ivLoginBgi = Utils.findRequiredViewAsType(source, R.id.iv_login_bgi, "field 'ivLoginBgi'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Captures target in a local before clearing the field, so the field resets below still
        // reach the activity.
        LoginActivity target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every bound field so the activity stops holding its views after unbind.
        target.tvAccountLogin = null;
        target.tvFastLogin = null;
        target.tvForgetPassword = null;
        target.tvGetVerification = null;
        target.tvSignin = null;
        target.tvRegisterNow = null;
        target.llAccountLogin = null;
        target.llFastLogin = null;
        target.etAccount = null;
        target.etPassword = null;
        target.etPhone = null;
        target.etVerification = null;
        target.etSecurity = null;
        target.viewAccountLogin = null;
        target.viewFastLogin = null;
        target.ivSecurity = null;
        target.ivLoginLogo = null;
        target.ivLoginBgi = null;
    }
}
