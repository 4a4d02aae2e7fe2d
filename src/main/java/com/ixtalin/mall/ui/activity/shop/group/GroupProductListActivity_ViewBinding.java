/*
 * Binds the list screen's views into the target's fields and sends taps on three frames to the
 * target's onClick. The constructor looks up each view under the source view and fails on any that
 * is missing. It keeps the three clickable views so unbind can detach their listeners. unbind then
 * clears every field it set and rejects a second call.
 */
package com.ixtalin.mall.ui.activity.shop.group;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtalin.mall.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class GroupProductListActivity_ViewBinding implements Unbinder {
  private GroupProductListActivity target;
  /**
   * Kept only so unbind can remove the click listener set on this view; viewSearch and
   * viewOverallPlanning serve the same purpose.
   */
  private View viewPasterJointGroup;
  private View viewSearch;
  private View viewOverallPlanning;

  @UiThread
  public GroupProductListActivity_ViewBinding(GroupProductListActivity activity) {
    // With no source given, every id is looked up under the activity's window decor view.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public GroupProductListActivity_ViewBinding(final GroupProductListActivity target, View source) {
    super();
    this.target = target;
    // The quoted string names the field in the error raised when the id is missing or the view has
    // another type.
    target.etKeyword = Utils.findRequiredViewAsType(source, R.id.et_group_product_list_search, "field 'etKeyword'", EditText.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.group_product_list_magic_indicatior, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.group_product_list_viewpager, "field 'viewPager'", ViewPager.class);
    target.tvPasterGroupNumber = Utils.findRequiredViewAsType(source, R.id.tv_group_product_list_paster_group_number, "field 'tvPasterGroupNumber'", TextView.class);
    target.llCateTitleLayout = Utils.findRequiredViewAsType(source, R.id.ll_group_product_list_cate_title, "field 'llCateTitleLayout'", LinearLayout.class);
    View view = Utils.findRequiredView(source, R.id.fl_group_product_list_paster_joint_group, "method 'onClick'");
    this.viewPasterJointGroup = view;
    // The debouncing listener drops repeat taps that arrive before the current one is handled. All
    // three frames call the same target.onClick, which tells them apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
            target.onClick(clickedView);
          }
        });
    view = Utils.findRequiredView(source, R.id.fl_group_product_list_search, "method 'onClick'");
    this.viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
            target.onClick(clickedView);
          }
        });
    view = Utils.findRequiredView(source, R.id.fl_group_product_list_overall_planning, "method 'onClick'");
    this.viewOverallPlanning = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
            target.onClick(clickedView);
          }
        });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is nulled before anything else, so a second unbind reaches the exception below
    // instead of touching views whose listeners are already gone.
    GroupProductListActivity boundTarget = this.target;
    if(boundTarget != null) {
      this.target = null;
      boundTarget.etKeyword = null;
      boundTarget.magicIndicator = null;
      boundTarget.viewPager = null;
      boundTarget.tvPasterGroupNumber = null;
      boundTarget.llCateTitleLayout = null;
      this.viewPasterJointGroup.setOnClickListener(null);
      this.viewPasterJointGroup = null;
      this.viewSearch.setOnClickListener(null);
      this.viewSearch = null;
      this.viewOverallPlanning.setOnClickListener(null);
      this.viewOverallPlanning = null;
      return;
    }

    throw new IllegalStateException("Bindings already cleared.");
  }
}
