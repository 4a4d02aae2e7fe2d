/*
 * Binds the payment-result screen's views into PayStateActivity fields by resource id, and sends
 * clicks on the check-order and back buttons to the activity's onClick. The constructor must run
 * after the activity's layout is set, because every lookup is required and fails if its id is
 * missing. unbind reverses this once: it clears the fields and detaches both listeners.
 */
package com.ixtalin.mall.ui.activity.pay;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtalin.mall.R;

public class PayStateActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared, so a second unbind throws.
   */
  private PayStateActivity target;

  /**
   * Holds the check-order button so unbind can still remove its listener after the activity field
   * has been nulled.
   */
  private View checkOrderView;

  /**
   * The back button is bound for clicks only and has no activity field, so this is the only
   * reference unbind has for detaching it.
   */
  private View backView;

  @UiThread
  public PayStateActivity_ViewBinding(PayStateActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayStateActivity_ViewBinding(final PayStateActivity target, View source) {
    this.target = target;

    View view;
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_pay_success_order_no, "field 'tvOrderNo'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_success_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvPaymentThod = Utils.findRequiredViewAsType(source, R.id.tv_pay_success_payment_thod, "field 'tvPaymentThod'", TextView.class);
    target.tvPaymentAmountFlag = Utils.findRequiredViewAsType(source, R.id.tv_pay_success_payment_amount_flag, "field 'tvPaymentAmountFlag'", TextView.class);
    target.tvPaymentAmount = Utils.findRequiredViewAsType(source, R.id.tv_pay_success_payment_amount, "field 'tvPaymentAmount'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_pay_success_picstatus, "field 'imageView'", ImageView.class);
    target.tvPayDesc = Utils.findRequiredViewAsType(source, R.id.tv_pay_success_pay_desc, "field 'tvPayDesc'", TextView.class);
    // Looked up once and used both as the field value and as the click source, which is why the
    // description names both the field and the method.
    view = Utils.findRequiredView(source, R.id.bt_pay_success_check_order, "field 'btCheckOrder' and method 'onClick'");
    target.btCheckOrder = Utils.castView(view, R.id.bt_pay_success_check_order, "field 'btCheckOrder'", Button.class);
    checkOrderView = view;
    // The debouncing listener ignores a repeat click that arrives before it re-enables itself, so
    // a rapid double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.flGiveLayout = Utils.findRequiredViewAsType(source, R.id.fl_pay_success_give_layout, "field 'flGiveLayout'", FrameLayout.class);
    target.tvAmountOfGift = Utils.findRequiredViewAsType(source, R.id.tv_recharge_pay_state_amount_of_gift, "field 'tvAmountOfGift'", TextView.class);
    // Both buttons forward to the same target.onClick and pass the clicked view, so the two can be
    // told apart by id.
    view = Utils.findRequiredView(source, R.id.bt_pay_success_back, "method 'onClick'");
    backView = view;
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
    PayStateActivity target = this.target;
    // Reading and nulling target first makes unbind one-shot: a second call finds null and throws
    // instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderNo = null;
    target.tvOrderTime = null;
    target.tvPaymentThod = null;
    target.tvPaymentAmountFlag = null;
    target.tvPaymentAmount = null;
    target.imageView = null;
    target.tvPayDesc = null;
    target.btCheckOrder = null;
    target.flGiveLayout = null;
    target.tvAmountOfGift = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous listener objects.
    checkOrderView.setOnClickListener(null);
    checkOrderView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
