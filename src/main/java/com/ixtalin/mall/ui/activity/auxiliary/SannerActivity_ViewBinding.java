/*
 * Connects SannerActivity's mZXingView field to the view with id sanner_zxingview, and clears it
 * again. The one-argument constructor searches the window's decor view, while the other searches a
 * given root. unbind clears the target first, so a second call throws IllegalStateException.
 */
package com.ixtalin.mall.ui.activity.auxiliary;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.ixtalin.mall.R;

public class SannerActivity_ViewBinding implements Unbinder {
  private SannerActivity target;

  @UiThread
  public SannerActivity_ViewBinding(SannerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SannerActivity_ViewBinding(SannerActivity target, View source) {
    this.target = target;

    // Fails if the id is absent or the view is not a ZXingView; the quoted field name is put into
    // that error message.
    target.mZXingView = Utils.findRequiredViewAsType(source, R.id.sanner_zxingview, "field 'mZXingView'", ZXingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SannerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mZXingView = null;
  }
}
