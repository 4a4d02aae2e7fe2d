/*
 * Binds the single list view of ShopEvaluateActivity by id and clears it again in unbind(); the
 * lookup throws if the id is missing or the view is not a SuperSmartRefreshPreLoadRecyclerView.
 */
package com.ixtalin.mall.ui.activity.shop;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalin.mall.R;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.SuperSmartRefreshPreLoadRecyclerView;

/**
 * 商品评价
 *
 */
public class ShopEvaluateActivity_ViewBinding implements Unbinder {
  private ShopEvaluateActivity target;

  /**
   * Searches the window decor view, so the content view must already be set.
   */
  @UiThread
  public ShopEvaluateActivity_ViewBinding(ShopEvaluateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopEvaluateActivity_ViewBinding(ShopEvaluateActivity target, View source) {
    this.target = target;

    target.smartRefreshPreLoadRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_shop_evaluate_supersmart_refresh_preload_recyclreview, "field 'smartRefreshPreLoadRecyclerView'", SuperSmartRefreshPreLoadRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopEvaluateActivity target = this.target;
    // A second unbind() fails here because the first one nulled the target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.smartRefreshPreLoadRecyclerView = null;
  }
}
