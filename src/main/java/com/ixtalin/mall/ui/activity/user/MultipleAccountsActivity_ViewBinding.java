/*
 * Binds the multiple accounts activity's seven view fields, the nickname, flag, balance and
 * balance caption texts, the two recycler views and the avatar image, to views looked up by id
 * under a root view. unbind clears every one of those fields again and can run only once.
 */
package com.ixtalin.mall.ui.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalin.mall.R;

public class MultipleAccountsActivity_ViewBinding implements Unbinder {

    private MultipleAccountsActivity target;

    @UiThread
    public MultipleAccountsActivity_ViewBinding(MultipleAccountsActivity target) {
        // With no root given, the lookups search the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MultipleAccountsActivity_ViewBinding(MultipleAccountsActivity target, View source) {
        this.target = target;
        // Each lookup is required and typed: a missing id or a view of another class fails here,
        // naming the quoted field in the error.
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.activity_multiple_accounts_nickname, "field 'tvNickname'", TextView.class);
        target.tvFlag = Utils.findRequiredViewAsType(source, R.id.activity_multiple_accounts_flag, "field 'tvFlag'", TextView.class);
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.activity_multiple_accounts_balance, "field 'tvBalance'", TextView.class);
        target.tvBalanceString = Utils.findRequiredViewAsType(source, R.id.activity_multiple_accounts_balance_string, "field 'tvBalanceString'", TextView.class);
        target.recyclerviewFunctionMenu = Utils.findRequiredViewAsType(source, R.id.activity_multiple_accounts_recyclerview_function_menu, "field 'recyclerviewFunctionMenu'", RecyclerView.class);
        target.recyclerviewFunctionList = Utils.findRequiredViewAsType(source, R.id.activity_multiple_accounts_recyclerview_function_list, "field 'recyclerviewFunctionList'", RecyclerView.class);
        target.ivHeadPortrait = Utils.findRequiredViewAsType(source, R.id.activity_multiple_accounts_head_portrait, "field 'ivHeadPortrait'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MultipleAccountsActivity target = this.target;
        // The target is nulled before its fields are cleared, so a second unbind throws instead of
        // running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these fields drops the activity's references to its views once the bindings are
        // released.
        target.tvNickname = null;
        target.tvFlag = null;
        target.tvBalance = null;
        target.tvBalanceString = null;
        target.recyclerviewFunctionMenu = null;
        target.recyclerviewFunctionList = null;
        target.ivHeadPortrait = null;
    }
}
