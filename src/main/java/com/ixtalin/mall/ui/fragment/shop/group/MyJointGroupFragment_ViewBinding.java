/*
 * Binds MyJointGroupFragment's recycler view field from an inflated layout and clears it again in
 * unbind, which throws if called a second time.
 */
package com.ixtalin.mall.ui.fragment.shop.group;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalin.mall.R;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.SuperSmartRefreshPreLoadRecyclerView;

public class MyJointGroupFragment_ViewBinding implements Unbinder {
  private MyJointGroupFragment target;

  @UiThread
  public MyJointGroupFragment_ViewBinding(MyJointGroupFragment target, View source) {
    this.target = target;

    // Throws an IllegalStateException if the id is missing from source or the view found has
    // another type.
    target.superSmartRefreshPreLoadRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_my_joint_group_super_smart_refresh_pre_load_rectckervuew, "field 'superSmartRefreshPreLoadRecyclerView'", SuperSmartRefreshPreLoadRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyJointGroupFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.superSmartRefreshPreLoadRecyclerView = null;
  }
}
