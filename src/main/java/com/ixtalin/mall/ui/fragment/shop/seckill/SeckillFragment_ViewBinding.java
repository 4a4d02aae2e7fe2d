/*
 * Finds the refresh list view in the fragment's inflated layout and assigns it to the fragment's
 * field. unbind clears that field again. The constructor must run before the fragment uses the
 * view, and unbind may run only once.
 */
package com.ixtalin.mall.ui.fragment.shop.seckill;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalin.mall.R;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.SuperSmartRefreshPreLoadRecyclerView;

public class SeckillFragment_ViewBinding implements Unbinder {
  private SeckillFragment target;

  @UiThread
  public SeckillFragment_ViewBinding(SeckillFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or has another view type.
    target.superSmartRefreshPreLoadRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_seckill_super_smart_refresh_preload_recyclerview, "field 'superSmartRefreshPreLoadRecyclerView'", SuperSmartRefreshPreLoadRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeckillFragment target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.superSmartRefreshPreLoadRecyclerView = null;
  }
}
