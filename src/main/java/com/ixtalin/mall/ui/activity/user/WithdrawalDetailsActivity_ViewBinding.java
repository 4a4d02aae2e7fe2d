/*
 * Binds the five detail views of WithdrawalDetailsActivity under a root view and routes clicks on
 * the back button to the activity's onClick. The button is kept so that unbind can remove its
 * listener. A missing id, or a view of the wrong class, makes the lookup throw with the quoted
 * description.
 */
package com.ixtalin.mall.ui.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtalin.mall.R;

public class WithdrawalDetailsActivity_ViewBinding implements Unbinder {
  private WithdrawalDetailsActivity target;

  /**
   * Kept only so that unbind can detach its listener, because the activity has no field for this
   * button.
   */
  private View backView;

  @UiThread
  public WithdrawalDetailsActivity_ViewBinding(WithdrawalDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawalDetailsActivity_ViewBinding(final WithdrawalDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_withdrawal_detail_logo, "field 'ivLogo'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_withdrawal_detail_status, "field 'tvStatus'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_withdrawal_detail_desc, "field 'tvDesc'", TextView.class);
    target.tvReceivingAccount = Utils.findRequiredViewAsType(source, R.id.tv_withdrawal_detail_receiving_account, "field 'tvReceivingAccount'", TextView.class);
    target.tvReceivingMoney = Utils.findRequiredViewAsType(source, R.id.tv_withdrawal_detail_receiving_money, "field 'tvReceivingMoney'", TextView.class);
    // The description names the method because this view is looked up for its click listener, not
    // for a field.
    view = Utils.findRequiredView(source, R.id.bt_withdrawal_detail_back, "method 'onClick'");
    backView = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a double tap on back is forwarded
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawalDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.tvStatus = null;
    target.tvDesc = null;
    target.tvReceivingAccount = null;
    target.tvReceivingMoney = null;

    // Removing the listener drops the anonymous class, which holds the activity through the final
    // target parameter.
    backView.setOnClickListener(null);
    backView = null;
  }
}
