/*
 * Binds the history screen's refreshable list view into the activity's field. It looks the view up
 * under the activity's decor view unless another root is given. unbind nulls that field once, and
 * a second call throws because the target is already cleared.
 */
package com.ixtalin.mall.ui.activity.shop.group;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalin.mall.R;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.SuperSmartRefreshPreLoadRecyclerView;

public class JointGroupHistoryActivity_ViewBinding implements Unbinder {
  private JointGroupHistoryActivity target;

  @UiThread
  public JointGroupHistoryActivity_ViewBinding(JointGroupHistoryActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public JointGroupHistoryActivity_ViewBinding(JointGroupHistoryActivity target, View source) {
    super();
    this.target = target;
    // Fails with a message naming the field when the id is missing or the view is not of this
    // type.
    target.superSmartRefreshPreLoadRecyclerView = Utils.findRequiredViewAsType(source, R.id.joint_group_history_super_smart_refresh_preload_recycler_view, "field 'superSmartRefreshPreLoadRecyclerView'", SuperSmartRefreshPreLoadRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JointGroupHistoryActivity boundTarget = this.target;
    if(boundTarget != null) {
      this.target = null;
      boundTarget.superSmartRefreshPreLoadRecyclerView = null;
      return;
    }

    throw new IllegalStateException("Bindings already cleared.");
  }
}
