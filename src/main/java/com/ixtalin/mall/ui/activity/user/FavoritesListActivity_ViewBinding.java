/*
 * Binds FavoritesListActivity's refreshable recycler view field to its layout view through
 * ButterKnife and clears it again on unbind, which may happen only once.
 */
package com.ixtalin.mall.ui.activity.user;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalin.mall.R;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.SuperSmartRefreshRecyclerView;

public class FavoritesListActivity_ViewBinding implements Unbinder {
  private FavoritesListActivity target;

  @UiThread
  public FavoritesListActivity_ViewBinding(FavoritesListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FavoritesListActivity_ViewBinding(FavoritesListActivity target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or the view is not a
    // SuperSmartRefreshRecyclerView.
    target.superSmartRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_favorites_list_recyclerview, "field 'superSmartRefreshRecyclerView'", SuperSmartRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoritesListActivity target = this.target;
    // The null check and clearing of target make a repeated unbind fail loudly instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.superSmartRefreshRecyclerView = null;
  }
}
