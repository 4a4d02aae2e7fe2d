/*
 * Binds the poster ImageView into GroupPosterActivity by id and nulls it on unbind. The lookup is
 * required, so the layout must contain that id or binding fails at once.
 */
package com.ixtalin.mall.ui.activity.shop;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalin.mall.R;

public class GroupPosterActivity_ViewBinding implements Unbinder {
  private GroupPosterActivity target;

  @UiThread
  public GroupPosterActivity_ViewBinding(GroupPosterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupPosterActivity_ViewBinding(GroupPosterActivity target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_group_poster, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupPosterActivity target = this.target;
    // Clearing target first makes unbind callable once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
