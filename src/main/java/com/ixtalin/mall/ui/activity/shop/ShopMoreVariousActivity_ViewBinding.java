/*
 * Connects the activity's refresh-list field to its view by id and clears that field again when
 * unbound. The one-argument constructor searches the activity's decor view, while the two-argument
 * constructor searches any given root. A failed lookup throws through findRequiredViewAsType.
 * After unbind, the binding keeps no reference to the activity, and a second unbind throws.
 */
package com.ixtalin.mall.ui.activity.shop;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalin.mall.R;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.SuperSmartRefreshPreLoadRecyclerView;

public class ShopMoreVariousActivity_ViewBinding implements Unbinder {
  private ShopMoreVariousActivity target;

  @UiThread
  public ShopMoreVariousActivity_ViewBinding(ShopMoreVariousActivity target) {
    // Uses the whole window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopMoreVariousActivity_ViewBinding(ShopMoreVariousActivity target, View source) {
    this.target = target;

    target.superSmartRefreshPreLoadRecyclerView = Utils.findRequiredViewAsType(source, R.id.shop_more_various_super_smart_refhresh_preload_recyclerview, "field 'superSmartRefreshPreLoadRecyclerView'", SuperSmartRefreshPreLoadRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopMoreVariousActivity target = this.target;
    // Guards against a second unbind, since the target reference is dropped on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.superSmartRefreshPreLoadRecyclerView = null;
  }
}
