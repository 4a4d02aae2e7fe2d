/*
 * Connects WheelActivity's wheelView field to the view with id activity_wheel, and clears it
 * again. The one-argument constructor searches the activity window's decor view, while the
 * two-argument one searches a given root. unbind clears the target first, so a second call throws
 * IllegalStateException.
 */
package com.ixtalin.mall.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalin.mall.R;
import com.ixtalin.widgetlibrary.WheelView;

public class WheelActivity_ViewBinding implements Unbinder {
  private WheelActivity target;

  @UiThread
  public WheelActivity_ViewBinding(WheelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WheelActivity_ViewBinding(WheelActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view is not a WheelView; the quoted
    // field name is put into that error message.
    target.wheelView = Utils.findRequiredViewAsType(source, R.id.activity_wheel, "field 'wheelView'", WheelView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WheelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wheelView = null;
  }
}
