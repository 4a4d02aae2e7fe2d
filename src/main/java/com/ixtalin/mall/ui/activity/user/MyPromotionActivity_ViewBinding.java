/*
 * ButterKnife view binding for MyPromotionActivity. The constructor looks up each annotated view
 * in the given root view and assigns it to the activity's field. unbind clears those fields and
 * the stored target once.
 */
package com.ixtalin.mall.ui.activity.user;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalin.mall.R;

public class MyPromotionActivity_ViewBinding implements Unbinder {
  private MyPromotionActivity target;

  @UiThread
  public MyPromotionActivity_ViewBinding(MyPromotionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPromotionActivity_ViewBinding(MyPromotionActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a TextView; the message
    // names the field.
    target.tvWithdrawalRecord = Utils.findRequiredViewAsType(source, R.id.activity_my_promotion_tv_withdrawal_record, "field 'tvWithdrawalRecord'", TextView.class);
    target.tvCurrent = Utils.findRequiredViewAsType(source, R.id.activity_my_promotion_tv_current, "field 'tvCurrent'", TextView.class);
    target.tvYesterdayEarnings = Utils.findRequiredViewAsType(source, R.id.activity_my_promotion_tv_yesterday_earnings, "field 'tvYesterdayEarnings'", TextView.class);
    target.tvCumulative = Utils.findRequiredViewAsType(source, R.id.activity_my_promotion_tv_cumulative, "field 'tvCumulative'", TextView.class);
    target.tvWithdrawal = Utils.findRequiredViewAsType(source, R.id.activity_my_promotion_tv_withdrawal, "field 'tvWithdrawal'", TextView.class);
    target.tvCurrentCommission = Utils.findRequiredViewAsType(source, R.id.activity_my_promotion_current, "field 'tvCurrentCommission'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.activity_my_promotion_recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPromotionActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields lets the activity drop its references to the layout after unbinding.
    target.tvWithdrawalRecord = null;
    target.tvCurrent = null;
    target.tvYesterdayEarnings = null;
    target.tvCumulative = null;
    target.tvWithdrawal = null;
    target.tvCurrentCommission = null;
    target.recyclerview = null;
  }
}
