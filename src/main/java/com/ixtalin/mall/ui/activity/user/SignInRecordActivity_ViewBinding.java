/*
 * Binds the record screen's single refresh-list view by id and clears it on unbind. A second
 * unbind throws IllegalStateException.
 */
package com.ixtalin.mall.ui.activity.user;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalin.mall.R;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.SuperSmartRefreshPreLoadRecyclerView;

public class SignInRecordActivity_ViewBinding implements Unbinder {
  private SignInRecordActivity target;

  @UiThread
  public SignInRecordActivity_ViewBinding(SignInRecordActivity target) {
    // The decor view of the activity's window is searched, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignInRecordActivity_ViewBinding(SignInRecordActivity target, View source) {
    this.target = target;

    target.superSmartRefreshPreLoadRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_address_manage_superrefresh, "field 'superSmartRefreshPreLoadRecyclerView'", SuperSmartRefreshPreLoadRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInRecordActivity target = this.target;
    // Clearing target first makes a repeated unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.superSmartRefreshPreLoadRecyclerView = null;
  }
}
