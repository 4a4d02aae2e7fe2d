/*
 * Connects AddAccountActivity's annotated fields to views in its layout and sends clicks on the
 * three account rows and the submit button to target.onClick. The constructor looks up each view
 * by id and fails if one is missing or has the wrong type. It also keeps the clickable views so
 * that unbind can detach their listeners. unbind nulls the activity's view fields and these
 * references, and it may be called only once.
 */
package com.ixtalin.mall.ui.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtalin.mall.R;

public class AddAccountActivity_ViewBinding implements Unbinder {
    private AddAccountActivity target;

    @UiThread
    public AddAccountActivity_ViewBinding(AddAccountActivity target) {
        // The one-argument form searches the window's decor view, so the activity's layout must
        // already be set when binding happens.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddAccountActivity_ViewBinding(final AddAccountActivity target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.activity_add_account_viewpager, "field 'viewPager'", ViewPager.class);
        target.suViewBank = Utils.findRequiredView(source, R.id.activity_add_account_view_bank, "field 'suViewBank'");
        target.suViewWechat = Utils.findRequiredView(source, R.id.activity_add_account_view_wechat, "field 'suViewWechat'");
        target.suViewAlipay = Utils.findRequiredView(source, R.id.activity_add_account_view_alipay, "field 'suViewAlipay'");
        // This row is both stored in a field and given a click listener, and the message names
        // both uses for the error raised when the id is missing.
        View view = Utils.findRequiredView(source, R.id.activity_add_account_rl_bank, "field 'llBankLayout' and method 'onClick'");
        target.llBankLayout = Utils.castView(view, R.id.activity_add_account_rl_bank, "field 'llBankLayout'", LinearLayout.class);
        // Kept here because unbind still has to remove the listener after the activity's own
        // fields are nulled.
        bankRowView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // previous one, so rapid taps do not run onClick twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_add_account_rl_wechat, "field 'llWechatLayout' and method 'onClick'");
        target.llWechatLayout = Utils.castView(view, R.id.activity_add_account_rl_wechat, "field 'llWechatLayout'", LinearLayout.class);
        wechatRowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_add_account_rl_alipay, "field 'llAlipayLayout' and method 'onClick'");
        target.llAlipayLayout = Utils.castView(view, R.id.activity_add_account_rl_alipay, "field 'llAlipayLayout'", LinearLayout.class);
        alipayRowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ivBank = Utils.findRequiredViewAsType(source, R.id.iv_activity_add_account_bank, "field 'ivBank'", ImageView.class);
        target.tvBank = Utils.findRequiredViewAsType(source, R.id.tv_activity_add_account_bank, "field 'tvBank'", TextView.class);
        target.ivWechat = Utils.findRequiredViewAsType(source, R.id.iv_activity_add_account_wechat, "field 'ivWechat'", ImageView.class);
        target.tvWechat = Utils.findRequiredViewAsType(source, R.id.tv_activity_add_account_wechat, "field 'tvWechat'", TextView.class);
        target.ivAlipay = Utils.findRequiredViewAsType(source, R.id.iv_activity_add_account_alipay, "field 'ivAlipay'", ImageView.class);
        target.tvAlipay = Utils.findRequiredViewAsType(source, R.id.tv_activity_add_account_alipay, "field 'tvAlipay'", TextView.class);
        // The submit button has no field in the activity; only its click handler is bound.
        view = Utils.findRequiredView(source, R.id.activity_add_account_submit, "method 'onClick'");
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddAccountActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first marks these bindings as released before any field is touched.
        this.target = null;

        target.viewPager = null;
        target.suViewBank = null;
        target.suViewWechat = null;
        target.suViewAlipay = null;
        target.llBankLayout = null;
        target.llWechatLayout = null;
        target.llAlipayLayout = null;
        target.ivBank = null;
        target.tvBank = null;
        target.ivWechat = null;
        target.tvWechat = null;
        target.ivAlipay = null;
        target.tvAlipay = null;

        // Removing the listeners stops these views from keeping the activity reachable through the
        // listener objects that capture target.
        bankRowView.setOnClickListener(null);
        bankRowView = null;
        wechatRowView.setOnClickListener(null);
        wechatRowView = null;
        alipayRowView.setOnClickListener(null);
        alipayRowView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
    /**
     * Clickable views kept only so unbind can clear their listeners; they are null once unbind has
     * run.
     */
    private View bankRowView;
    private View wechatRowView;
    private View alipayRowView;
    private View submitView;
}
