/*
 * Binds CouponListActivity's recycler view field to its layout view and clears it again, following
 * ButterKnife's Unbinder contract; the one-argument constructor searches the activity's window
 * decor view.
 */
package com.ixtalin.mall.ui.activity.user;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalin.mall.R;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.SuperSmartRefreshRecyclerView;

public class CouponListActivity_ViewBinding implements Unbinder {
  private CouponListActivity target;

  @UiThread
  public CouponListActivity_ViewBinding(CouponListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponListActivity_ViewBinding(CouponListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source has no view with this id or it is not a
    // SuperSmartRefreshRecyclerView, so the layout must contain one.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.activity_coupon_list_recyclerview, "field 'recyclerview'", SuperSmartRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponListActivity target = this.target;
    // A second call finds target already null and throws, so each binding may be unbound once
    // only.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
  }
}
