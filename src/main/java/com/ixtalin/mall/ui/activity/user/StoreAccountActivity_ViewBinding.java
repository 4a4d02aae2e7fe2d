/*
 * Binds the single ButterKnife-annotated field, recyclerview, to its view by id and sets it back
 * to null on unbind.
 */
package com.ixtalin.mall.ui.activity.user;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalin.mall.R;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.SuperSmartRefreshPreLoadRecyclerView;

public class StoreAccountActivity_ViewBinding implements Unbinder {
  private StoreAccountActivity target;

  @UiThread
  public StoreAccountActivity_ViewBinding(StoreAccountActivity target) {
    // Without an explicit root view, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreAccountActivity_ViewBinding(StoreAccountActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or has another type, rather than leaving
    // the field null.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.activity_store_account_recyclerview, "field 'recyclerview'", SuperSmartRefreshPreLoadRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreAccountActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
  }
}
