/*
 * Binds RechargeActivity's view fields to views found by id under a source view and wires its two
 * tab views to the activity's onClick. The constructor fills every field, and Utils fails when a
 * required view is missing or has the wrong type. unbind reverses this by setting the fields to
 * null and removing the two click listeners.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtalin.mall.R;
import com.ixtalin.widgetlibrary.TextViewBottomLineView;

public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  /**
   * Kept only so that unbind can remove this view's click listener.
   */
  private View accountRechargeView;

  private View commissionIntoView;

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    // Searches the window's whole decor view, so the activity's content must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.activity_recharge_balance, "field \'tvBalance\'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.activity_recharge_recyclerview, "field \'recyclerview\'", RecyclerView.class);
    target.llIntoMoney = Utils.findRequiredViewAsType(source, R.id.activity_recharge_into_money, "field \'llIntoMoney\'", LinearLayout.class);
    target.etIntoMoney = Utils.findRequiredViewAsType(source, R.id.activity_recharge_et_into_money, "field \'etIntoMoney\'", EditText.class);
    target.llcareful = Utils.findRequiredViewAsType(source, R.id.activity_recharge_careful, "field \'llcareful\'", LinearLayout.class);
    target.tvRechargeNow = Utils.findRequiredViewAsType(source, R.id.activity_recharge_recharge_now, "field \'tvRechargeNow\'", TextView.class);
    // The only field bound as a plain View, so no type cast is checked for it.
    target.viewIntoMoney = Utils.findRequiredView(source, R.id.activity_recharge_view_into_money, "field \'viewIntoMoney\'");
    target.tvCurrentWithdrawal = Utils.findRequiredViewAsType(source, R.id.activity_recharge_tv_current_withdrawal, "field \'tvCurrentWithdrawal\'", TextView.class);
    target.llCurrentWithdrawal = Utils.findRequiredViewAsType(source, R.id.activity_recharge_current_withdrawal, "field \'llCurrentWithdrawal\'", LinearLayout.class);
    target.tvBalanceString = Utils.findRequiredViewAsType(source, R.id.activity_recharge_balance_string, "field \'tvBalanceString\'", TextView.class);
    target.tvRechargeFlag = Utils.findRequiredViewAsType(source, R.id.activity_recharge_flag, "field \'tvRechargeFlag\'", TextView.class);
    target.tvIntoRechargeFlag = Utils.findRequiredViewAsType(source, R.id.activity_recharge_into_money_flag, "field \'tvIntoRechargeFlag\'", TextView.class);
    View view;
    // Each tab is first found as a plain view so the same reference can both take a click listener
    // and be cast into its field.
    view = Utils.findRequiredView(source, R.id.activity_recharge_tv_account_recharge, "field \'rechargeTextLineView\' and method \'onClick\'");
    target.rechargeTextLineView = Utils.castView(view, R.id.activity_recharge_tv_account_recharge, "field \'rechargeTextLineView\'", TextViewBottomLineView.class);
    accountRechargeView = view;
    // Clicks pass through this debouncing listener to onClick, which also applies its own
    // fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_recharge_tv_commission_into, "field \'infoTextLineView\' and method \'onClick\'");
    target.infoTextLineView = Utils.castView(view, R.id.activity_recharge_tv_commission_into, "field \'infoTextLineView\'", TextViewBottomLineView.class);
    commissionIntoView = view;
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
    RechargeActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBalance = null;
    target.recyclerview = null;
    target.llIntoMoney = null;
    target.etIntoMoney = null;
    target.llcareful = null;
    target.tvRechargeNow = null;
    target.viewIntoMoney = null;
    target.tvCurrentWithdrawal = null;
    target.llCurrentWithdrawal = null;
    target.tvBalanceString = null;
    target.tvRechargeFlag = null;
    target.tvIntoRechargeFlag = null;
    target.rechargeTextLineView = null;
    target.infoTextLineView = null;

    // The listeners are removed before the references are dropped, so these views no longer reach
    // the activity through them.
    accountRechargeView.setOnClickListener(null);
    accountRechargeView = null;
    commissionIntoView.setOnClickListener(null);
    commissionIntoView = null;
  }
}
