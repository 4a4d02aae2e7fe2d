/*
 * Connects BargainListActivity's superSmartRefreshRecyclerView field to its layout view and clears
 * it again. The one-argument constructor searches the activity's decor view. unbind nulls the
 * field and the target, so a second unbind throws IllegalStateException.
 */
package com.ixtalin.mall.ui.activity.user;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalin.mall.R;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.SuperSmartRefreshRecyclerView;

public class BargainListActivity_ViewBinding implements Unbinder {
  private BargainListActivity target;

  @UiThread
  public BargainListActivity_ViewBinding(BargainListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BargainListActivity_ViewBinding(BargainListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another class; the quoted
    // text names the field in that error.
    target.superSmartRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_bargain_list_superrefresh, "field 'superSmartRefreshRecyclerView'", SuperSmartRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BargainListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.superSmartRefreshRecyclerView = null;
  }
}
