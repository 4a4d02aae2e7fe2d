/*
 * Binds each @BindView field of AccountManageActivity to its view by id and clears them all on
 * unbind. The one-argument constructor uses the window's decor view as the search root, so it must
 * run after the content view is set. Each lookup fails with an error naming the field when the id
 * is absent or the view has another type, so a layout change that drops one of these ids breaks
 * the screen at bind time rather than later.
 */
package com.ixtalin.mall.ui.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalin.mall.R;

public class AccountManageActivity_ViewBinding implements Unbinder {
    private AccountManageActivity target;

    @UiThread
    public AccountManageActivity_ViewBinding(AccountManageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AccountManageActivity_ViewBinding(AccountManageActivity target, View source) {
        this.target = target;

        // The quoted field string is used only in the error message, to name the field that
        // failed.
        target.recyclerView = Utils.findRequiredViewAsType(source,
                R.id.account_manage_activity_rl_account, "field 'recyclerView'", RecyclerView.class);
        target.etNickname = Utils.findRequiredViewAsType(source,
                R.id.account_manage_activity_et_nickname, "field 'etNickname'", EditText.class);
        target.tvIdNumber = Utils.findRequiredViewAsType(source,
                R.id.account_manage_activity_tv_id_number, "field 'tvIdNumber'", TextView.class);
        target.tvPhoneNumber = Utils.findRequiredViewAsType(source,
                R.id.account_manage_activity_tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
        target.tvModify = Utils.findRequiredViewAsType(source,
                R.id.account_manage_activity_tv_modify, "field 'tvModify'", TextView.class);
        target.tvPreservation = Utils.findRequiredViewAsType(source,
                R.id.account_manage_activity_tv_preservation, "field 'tvPreservation'", TextView.class);
        target.tvSignOut = Utils.findRequiredViewAsType(source,
                R.id.account_manage_activity_tv_sign_out, "field 'tvSignOut'", TextView.class);
        target.tvAccount = Utils.findRequiredViewAsType(source,
                R.id.account_manage_activity_tv_account, "field 'tvAccount'", TextView.class);
        target.llAccount = Utils.findRequiredViewAsType(source,
                R.id.account_manage_activity_ll_account, "field 'llAccount'", LinearLayout.class);

       // Binds the pay-password button handled in onClick; unbind clears it along with the others.
       target.updatePassword = Utils.findRequiredViewAsType(source,
               R.id.account_manage_activity_tv_password_modify,"field 'updatePassword'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target first makes a second unbind throw instead of repeating; nulling the
        // fields drops the activity's references to its views.
        AccountManageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.etNickname = null;
        target.tvIdNumber = null;
        target.tvPhoneNumber = null;
        target.tvModify = null;
        target.tvPreservation = null;
        target.tvSignOut = null;
        target.tvAccount = null;
        target.llAccount = null;
        target.updatePassword = null;
    }
}
