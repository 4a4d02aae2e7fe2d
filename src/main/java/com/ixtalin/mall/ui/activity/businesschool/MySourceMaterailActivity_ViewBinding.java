/*
 * Connects MySourceMaterailActivity's indicator and pager fields to views in its layout and clears
 * them again in unbind; no click handlers are wired here.
 */
package com.ixtalin.mall.ui.activity.businesschool;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalin.mall.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MySourceMaterailActivity_ViewBinding implements Unbinder {
  private MySourceMaterailActivity target;

  @UiThread
  public MySourceMaterailActivity_ViewBinding(MySourceMaterailActivity target) {
    // Views are searched under the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySourceMaterailActivity_ViewBinding(MySourceMaterailActivity target, View source) {
    this.target = target;

    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.source_materail_magicindicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.source_materail_viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySourceMaterailActivity target = this.target;
    // A repeat unbind throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.viewPager = null;
  }
}
