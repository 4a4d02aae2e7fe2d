/*
 * Binds the membership-upgrade fragment's list view and title text to its fields, and clears them
 * again on unbind. Each lookup is required, so a layout missing either id fails when the binding
 * is created.
 */
package com.ixtalin.mall.ui.fragment.main;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalin.mall.R;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.SuperSmartRefreshPreLoadRecyclerView;

public class UpgradeMembershipFragment_ViewBinding implements Unbinder {
  private UpgradeMembershipFragment target;

  @UiThread
  public UpgradeMembershipFragment_ViewBinding(UpgradeMembershipFragment target, View source) {
    this.target = target;

    target.superSmartRefreshPreLoadRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_upgrade_member_shsip_super_smart_resresh_prelaod_recyclerview, "field 'superSmartRefreshPreLoadRecyclerView'", SuperSmartRefreshPreLoadRecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_fragment_upgrade_member_shsip_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpgradeMembershipFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are reset, so a second unbind call throws at the
    // check above.
    this.target = null;

    target.superSmartRefreshPreLoadRecyclerView = null;
    target.tvTitle = null;
  }
}
