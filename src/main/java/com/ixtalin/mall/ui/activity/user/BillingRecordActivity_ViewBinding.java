/*
 * Binds BillingRecordActivity's three tab containers, three labels, three indicator views and the
 * pager to their layout views, and releases them in unbind. The one-argument constructor uses the
 * activity's decor view as the search root, so the layout must already be set, or the required
 * lookups fail. unbind nulls every field and the target, so a second call throws
 * IllegalStateException.
 */
package com.ixtalin.mall.ui.activity.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalin.mall.R;

public class BillingRecordActivity_ViewBinding implements Unbinder {
  private BillingRecordActivity target;

  @UiThread
  public BillingRecordActivity_ViewBinding(BillingRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BillingRecordActivity_ViewBinding(BillingRecordActivity target, View source) {
    this.target = target;

    // Typed lookups fail when a view is missing or has the wrong class; the quoted text names the
    // field in that error.
    target.llAll = Utils.findRequiredViewAsType(source, R.id.activity_billing_records_head_ll_all, "field 'llAll'", LinearLayout.class);
    target.llConsume = Utils.findRequiredViewAsType(source, R.id.activity_billing_records_head_ll_consume, "field 'llConsume'", LinearLayout.class);
    target.llRecharge = Utils.findRequiredViewAsType(source, R.id.activity_billing_records_head_ll_recharge, "field 'llRecharge'", LinearLayout.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.activity_billing_records_head_tv_all, "field 'tvAll'", TextView.class);
    target.tvConsume = Utils.findRequiredViewAsType(source, R.id.activity_billing_records_head_tv_consume, "field 'tvConsume'", TextView.class);
    target.tvRecharge = Utils.findRequiredViewAsType(source, R.id.activity_billing_records_head_tv_recharge, "field 'tvRecharge'", TextView.class);
    // The indicators are bound as plain View, so only their presence is checked, not their class.
    target.viewAll = Utils.findRequiredView(source, R.id.activity_billing_records_head_view_all, "field 'viewAll'");
    target.viewConsume = Utils.findRequiredView(source, R.id.activity_billing_records_head_view_consume, "field 'viewConsume'");
    target.viewRecharge = Utils.findRequiredView(source, R.id.activity_billing_records_head_view_recharge, "field 'viewRecharge'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.order_view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BillingRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, any use of these fields in the activity throws NullPointerException.
    target.llAll = null;
    target.llConsume = null;
    target.llRecharge = null;
    target.tvAll = null;
    target.tvConsume = null;
    target.tvRecharge = null;
    target.viewAll = null;
    target.viewConsume = null;
    target.viewRecharge = null;
    target.viewPager = null;
  }
}
