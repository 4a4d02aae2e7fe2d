/*
 * Binds the two views of SharePostersActivity by id when constructed and clears them on unbind. A
 * second unbind throws.
 */
package com.ixtalin.mall.ui.activity.user;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leochuan.AutoPlayRecyclerView;
import com.ixtalin.mall.R;

public class SharePostersActivity_ViewBinding implements Unbinder {
  private SharePostersActivity target;

  @UiThread
  public SharePostersActivity_ViewBinding(SharePostersActivity target) {
    // Binds against the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SharePostersActivity_ViewBinding(SharePostersActivity target, View source) {
    this.target = target;

    target.autoPlayRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_share_posters_recycler, "field 'autoPlayRecyclerView'", AutoPlayRecyclerView.class);
    target.tvKeep = Utils.findRequiredViewAsType(source, R.id.activity_share_posters_tv_keep, "field 'tvKeep'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SharePostersActivity target = this.target;
    // Nulling target first makes any later unbind call fail fast instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.autoPlayRecyclerView = null;
    target.tvKeep = null;
  }
}
