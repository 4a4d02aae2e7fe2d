/*
 * Connects CurriculumActivity to its layout. The constructor looks up each bound view by id,
 * stores it in the activity's fields, and attaches listeners that forward taps on the back and
 * search buttons to the activity's onClick. unbind undoes this by clearing the fields and
 * listeners, and it can run only once per binding.
 */
package com.ixtalin.mall.ui.activity.businesschool;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtalin.mall.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CurriculumActivity_ViewBinding implements Unbinder {
  private CurriculumActivity target;

  private View titlebarBackView;

  private View headerRightView;

  @UiThread
  public CurriculumActivity_ViewBinding(CurriculumActivity target) {
    // Without an explicit root, views are searched under the activity window's decor view, so the
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CurriculumActivity_ViewBinding(final CurriculumActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field if the id is absent from the layout.
    target.flHeaderviewLayout = Utils.findRequiredViewAsType(source, R.id.fl_curriculumn_headerview, "field 'flHeaderviewLayout'", FrameLayout.class);
    target.tvTitleView = Utils.findRequiredViewAsType(source, R.id.titlebar_title_txtv, "field 'tvTitleView'", TextView.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.find_magicindicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.find_viewpager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.titlebar_back_rl, "method 'onClick'");
    titlebarBackView = view;
    // The debouncing listener passes a click on to onClick only when it is not a rapid repeat.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_header_le_back_riimg_right, "method 'onClick'");
    headerRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CurriculumActivity target = this.target;
    // A second unbind finds target null and throws, because the references below have already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flHeaderviewLayout = null;
    target.tvTitleView = null;
    target.magicIndicator = null;
    target.viewPager = null;

    titlebarBackView.setOnClickListener(null);
    titlebarBackView = null;
    headerRightView.setOnClickListener(null);
    headerRightView = null;
  }
}
