package com.ixtalin.mall.ui.activity.user;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalin.mall.R;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.SuperSmartRefreshRecyclerView;

/**
 * ButterKnife binding for PromoterOrderActivity that assigns its single refresh list view and
 * clears it on unbind.
 */
public class PromoterOrderActivity_ViewBinding implements Unbinder {
  private PromoterOrderActivity target;

  @UiThread
  public PromoterOrderActivity_ViewBinding(PromoterOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PromoterOrderActivity_ViewBinding(PromoterOrderActivity target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view is not a SuperSmartRefreshRecyclerView.
    target.superrefresh = Utils.findRequiredViewAsType(source, R.id.activity_promoter_order_superrefresh, "field 'superrefresh'", SuperSmartRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PromoterOrderActivity target = this.target;
    // Clearing twice throws, since the first unbind sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.superrefresh = null;
  }
}
