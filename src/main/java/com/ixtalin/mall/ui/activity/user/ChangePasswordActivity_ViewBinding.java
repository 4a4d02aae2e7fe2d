/*
 * Binds each view field of ChangePasswordActivity to its view by id and clears those fields again
 * on unbind. The one-argument constructor looks the views up under the activity window's decor
 * view, so it must run after the activity's content view is in place. Every field set in the
 * constructor is nulled in unbind. A new bound field needs a line in both places, with the same id
 * as its @BindView.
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

public class ChangePasswordActivity_ViewBinding implements Unbinder {

    private ChangePasswordActivity target;

    @UiThread
    public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target){
        this(target,target.getWindow().getDecorView());
    }

    @UiThread
    public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target, View source){
        this.target = target;
        // Each lookup throws if the id is absent or the view has a different type. The quoted
        // field name is the text used in that error.
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.activity_change_password_tv_phone,"field 'tvPhone'",TextView.class);
        target.tvVerification = Utils.findRequiredViewAsType(source, R.id.activity_change_password_tv_get_verification,"field 'tvVerification'",TextView.class);
        target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.activity_change_password_tv_confirm,"field 'tvConfirm'",TextView.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.activity_change_password_et_password,"field 'etPassword'",EditText.class);
        target.etPassword2 = Utils.findRequiredViewAsType(source, R.id.activity_change_password_et_password2,"field 'etPassword2'",EditText.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.activity_change_password_et_code,"field 'etCode'",EditText.class);
        target.etSecurity = Utils.findRequiredViewAsType(source, R.id.activity_change_password_et_security,"field 'etSecurity'",EditText.class);
        target.ivSecurity = Utils.findRequiredViewAsType(source, R.id.activity_change_password_iv_security,"field 'ivSecurity'",ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // A second unbind finds target already null and throws, so each binding may be unbound
        // only once.
        ChangePasswordActivity activity = target;
        if (activity == null){
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        // Nulling the fields drops the activity's references to its views, so stale views are not
        // reused after unbinding.
        activity.tvPhone = null;
        activity.tvVerification = null;
        activity.tvConfirm = null;
        activity.etPassword = null;
        activity.etPassword2 = null;
        activity.etCode = null;
        activity.etSecurity = null;
        activity.ivSecurity = null;
    }
}
