/*
 * Binds PromoterFragment's refreshable list view from an inflated layout and clears that field
 * again on unbind.
 */
package com.ixtalin.mall.ui.fragment.user.promoter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalin.mall.R;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.SuperSmartRefreshPreLoadRecyclerView;

public class PromoterFragment_ViewBinding implements Unbinder {
  private PromoterFragment target;

  @UiThread
  public PromoterFragment_ViewBinding(PromoterFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout lacks this id or the view found there is of
    // another type.
    target.superSmartRefreshPreLoadRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_promoter_level_super_smart_refresh_preload_reyclcerview, "field 'superSmartRefreshPreLoadRecyclerView'", SuperSmartRefreshPreLoadRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PromoterFragment target = this.target;
    // A null target means unbind has already run, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.superSmartRefreshPreLoadRecyclerView = null;
  }
}
