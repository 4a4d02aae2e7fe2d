/*
 * Connects RegisterActivity's view fields to the views in its layout and clears them again. The
 * one-argument constructor searches the window's decor view; the two-argument one looks up each id
 * under the given root and assigns the matching field. A missing view or a view of the wrong type
 * makes Utils.findRequiredViewAsType fail for that field. unbind nulls every field and may be
 * called only once per binding.
 */
package com.ixtalin.mall.ui.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalin.mall.R;

public class RegisterActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null to detect a second call.
     */
    private RegisterActivity target;

    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity target) {
        // The content view must already be set, because the lookup searches the decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
        this.target = target;

        // Each description names its field, so a failed lookup reports which field the view was
        // meant for.
        target.ivRegisterLogo = Utils.findRequiredViewAsType(source, R.id.iv_register_logo, "field 'ivRegisterLogo'", ImageView.class);
        target.tvGetVerification = Utils.findRequiredViewAsType(source, R.id.activity_register_tv_get_verification, "field 'tvGetVerification'", TextView.class);
        target.tvSignin = Utils.findRequiredViewAsType(source, R.id.actvity_register_tv_signin, "field 'tvSignin'", TextView.class);
        target.tvRegisterNow = Utils.findRequiredViewAsType(source, R.id.actvity_register_tv_login_now, "field 'tvRegisterNow'", TextView.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.activity_register_et_phone, "field 'etPhone'", EditText.class);
        target.etVerification = Utils.findRequiredViewAsType(source, R.id.activity_register_et_verification, "field 'etVerification'", EditText.class);
        target.etSecurity = Utils.findRequiredViewAsType(source, R.id.activity_register_et_security, "field 'etSecurity'", EditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.activity_register_et_password, "field 'etPassword'", EditText.class);
        target.ivSecurity = Utils.findRequiredViewAsType(source, R.id.activity_register_iv_security, "field 'ivSecurity'", ImageView.class);
        target.ivRegisterBgi = Utils.findRequiredViewAsType(source, R.id.iv_register_bgi, "field 'ivRegisterBgi'", ImageView.class);
        target.etRegisterReferailCode = Utils.findRequiredViewAsType(source, R.id.activity_register_referral_code, "field 'etRegisterReferailCode'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisterActivity target = this.target;
        // A second unbind throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the views be released and stops RegisterHandler, which checks
        // tvGetVerification for null, from touching them.
        target.ivRegisterLogo = null;
        target.tvGetVerification = null;
        target.tvSignin = null;
        target.tvRegisterNow = null;
        target.etPhone = null;
        target.etVerification = null;
        target.etSecurity = null;
        target.etPassword = null;
        target.ivSecurity = null;
        target.ivRegisterBgi = null;
        target.etRegisterReferailCode = null;
    }
}
