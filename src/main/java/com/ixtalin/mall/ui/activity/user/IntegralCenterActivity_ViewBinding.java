/*
 * Finds fifteen views of the points-center layout by id and assigns them to
 * IntegralCenterActivity's fields, and unbind sets those fields back to null. No click listeners
 * are attached here, because the activity sets its own in initView, so unbinding only clears
 * references. Each lookup fails at once if the id is missing or the view has the wrong type. The
 * quoted field name is used in that error message.
 */
package com.ixtalin.mall.ui.activity.user;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalin.mall.R;

public class IntegralCenterActivity_ViewBinding implements Unbinder {
  private IntegralCenterActivity target;

  @UiThread
  public IntegralCenterActivity_ViewBinding(IntegralCenterActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be in the window
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntegralCenterActivity_ViewBinding(IntegralCenterActivity target, View source) {
    // Kept so unbind knows which activity to clear and can detect a second call.
    this.target = target;

    target.tvCurrentIntegral = Utils.findRequiredViewAsType(source, R.id.activity_integral_center_current_integral, "field 'tvCurrentIntegral'", TextView.class);
    target.tvCumulativeIntegral = Utils.findRequiredViewAsType(source, R.id.activity_integral_center_cumulative_integral, "field 'tvCumulativeIntegral'", TextView.class);
    target.tvCumulative = Utils.findRequiredViewAsType(source, R.id.activity_integral_center_cumulative, "field 'tvCumulative'", TextView.class);
    target.tvCumulativeConsumption = Utils.findRequiredViewAsType(source, R.id.activity_integral_center_cumulative_consumption, "field 'tvCumulativeConsumption'", TextView.class);
    target.tvCurrentPoints = Utils.findRequiredViewAsType(source, R.id.activity_place_an_order_current_points, "field 'tvCurrentPoints'", TextView.class);
    target.tvTodayGet = Utils.findRequiredViewAsType(source, R.id.activity_integral_center_today_get, "field 'tvTodayGet'", TextView.class);
    target.tvScoreDetails = Utils.findRequiredViewAsType(source, R.id.activity_integral_center_tv_score_details, "field 'tvScoreDetails'", TextView.class);
    target.tvScoreBright = Utils.findRequiredViewAsType(source, R.id.activity_integral_center_tv_score_bright, "field 'tvScoreBright'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.activity_integral_center_tv_tips, "field 'tvTips'", TextView.class);
    target.ivScoreDetails = Utils.findRequiredViewAsType(source, R.id.activity_integral_center_iv_score_details, "field 'ivScoreDetails'", ImageView.class);
    target.ivScoreBright = Utils.findRequiredViewAsType(source, R.id.activity_integral_center_iv_score_bright, "field 'ivScoreBright'", ImageView.class);
    target.llScoreDetails = Utils.findRequiredViewAsType(source, R.id.activity_integral_center_score_details, "field 'llScoreDetails'", LinearLayout.class);
    target.llScoreBright = Utils.findRequiredViewAsType(source, R.id.activity_integral_center_score_bright, "field 'llScoreBright'", LinearLayout.class);
    // The pager is only looked up here; its adapter and page listener are attached later by the
    // activity's initView.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.activity_integral_center_viewpager, "field 'viewPager'", ViewPager.class);
    target.flCenterTips = Utils.findRequiredViewAsType(source, R.id.activity_integral_center_tips, "field 'flCenterTips'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralCenterActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these lines, any later use of the fields, for example a call to showSignInInfo, would
    // find null views.
    target.tvCurrentIntegral = null;
    target.tvCumulativeIntegral = null;
    target.tvCumulative = null;
    target.tvCumulativeConsumption = null;
    target.tvCurrentPoints = null;
    target.tvTodayGet = null;
    target.tvScoreDetails = null;
    target.tvScoreBright = null;
    target.tvTips = null;
    target.ivScoreDetails = null;
    target.ivScoreBright = null;
    target.llScoreDetails = null;
    target.llScoreBright = null;
    target.viewPager = null;
    target.flCenterTips = null;
  }
}
