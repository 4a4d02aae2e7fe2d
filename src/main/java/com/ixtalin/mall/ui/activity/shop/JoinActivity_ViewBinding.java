/*
 * Connects JoinActivity's annotated view fields and its onClick method to the views in the
 * activity's layout. The constructor looks up each id under a root view, casts it and assigns it
 * to the activity field, and wires three views to onClick through DebouncingOnClickListener.
 * unbind reverses this by clearing the fields and listeners, and may run only once per binding.
 */
package com.ixtalin.mall.ui.activity.shop;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.ixtalin.mall.R;

public class JoinActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear its fields; null once unbind has run.
   */
  private JoinActivity target;

  private View btIWantToJointView;

  private View llCancleLeagueView;

  /**
   * The "more teams" layout has no activity field, so only this reference keeps it for removing
   * its listener.
   */
  private View moreJointLayoutView;

  /**
   * Uses the window's decor view as the root for every lookup.
   */
  @UiThread
  public JoinActivity_ViewBinding(JoinActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup fails if the id is missing from the layout or has a different view type.
   */
  @UiThread
  public JoinActivity_ViewBinding(final JoinActivity target, View source) {
    this.target = target;

    View view;
    target.ivShopPic = Utils.findRequiredViewAsType(source, R.id.iv_joint_shop_pic, "field 'ivShopPic'", ImageView.class);
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_joint_shop_store_name, "field 'tvStoreName'", TextView.class);
    target.tvMoneyIcon = Utils.findRequiredViewAsType(source, R.id.tv_joint_shop_money_icon, "field 'tvMoneyIcon'", TextView.class);
    target.tvShopPrice = Utils.findRequiredViewAsType(source, R.id.tv_joint_shop_price, "field 'tvShopPrice'", TextView.class);
    target.tvJointNumGroups = Utils.findRequiredViewAsType(source, R.id.tv_joint_number_of_groups, "field 'tvJointNumGroups'", TextView.class);
    target.ivPintuanStatus = Utils.findRequiredViewAsType(source, R.id.iv_join_pintuan_status, "field 'ivPintuanStatus'", ImageView.class);
    target.llReleasetimeLayout = Utils.findRequiredViewAsType(source, R.id.ll_joint_releasetime_layout, "field 'llReleasetimeLayout'", LinearLayout.class);
    target.countdownView = Utils.findRequiredViewAsType(source, R.id.item_bargain_list_countdownview, "field 'countdownView'", CountdownView.class);
    target.tvDifferenceNum = Utils.findRequiredViewAsType(source, R.id.tv_join_difference_num, "field 'tvDifferenceNum'", TextView.class);
    target.recyclerViewDifference = Utils.findRequiredViewAsType(source, R.id.rv_joint_recyclerview_difference, "field 'recyclerViewDifference'", RecyclerView.class);
    target.recyclerviewPart = Utils.findRequiredViewAsType(source, R.id.rv_joint_recyclerview_part, "field 'recyclerviewPart'", RecyclerView.class);
    // Found once and used both as the field value and as the click source.
    view = Utils.findRequiredView(source, R.id.bt_joint_i_want_to_joint, "field 'btIWantToJoint' and method 'onClick'");
    target.btIWantToJoint = Utils.castView(view, R.id.bt_joint_i_want_to_joint, "field 'btIWantToJoint'", Button.class);
    btIWantToJointView = view;
    // DebouncingOnClickListener drops clicks in quick succession before onClick runs its own
    // fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_joint_cancle_league, "field 'llCancleLeague' and method 'onClick'");
    target.llCancleLeague = Utils.castView(view, R.id.ll_joint_cancle_league, "field 'llCancleLeague'", LinearLayout.class);
    llCancleLeagueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvActivitys = Utils.findRequiredViewAsType(source, R.id.tv_joint_joint_activitys, "field 'tvActivitys'", TextView.class);
    target.ivJoinClose = Utils.findRequiredViewAsType(source, R.id.iv_activity_join_close, "field 'ivJoinClose'", ImageView.class);
    target.ivJoinNext = Utils.findRequiredViewAsType(source, R.id.iv_activity_join_next, "field 'ivJoinNext'", ImageView.class);
    // Only a listener is attached here; no field receives this view.
    view = Utils.findRequiredView(source, R.id.ll_joint_more_joint_layout, "method 'onClick'");
    moreJointLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Leaves the activity's view fields null, so code that runs after this must not touch them.
   */
  @Override
  @CallSuper
  public void unbind() {
    JoinActivity target = this.target;
    // A second call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivShopPic = null;
    target.tvStoreName = null;
    target.tvMoneyIcon = null;
    target.tvShopPrice = null;
    target.tvJointNumGroups = null;
    target.ivPintuanStatus = null;
    target.llReleasetimeLayout = null;
    target.countdownView = null;
    target.tvDifferenceNum = null;
    target.recyclerViewDifference = null;
    target.recyclerviewPart = null;
    target.btIWantToJoint = null;
    target.llCancleLeague = null;
    target.tvActivitys = null;
    target.ivJoinClose = null;
    target.ivJoinNext = null;

    // Removes the listeners so the views no longer call into the activity.
    btIWantToJointView.setOnClickListener(null);
    btIWantToJointView = null;
    llCancleLeagueView.setOnClickListener(null);
    llCancleLeagueView = null;
    moreJointLayoutView.setOnClickListener(null);
    moreJointLayoutView = null;
  }
}
