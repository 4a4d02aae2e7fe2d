/*
 * Connects the annotated fields of SeckillDetailFragment to the views of its layout and wires
 * three clickable views to its onClick. The constructor looks up each id under the source view
 * with Butterknife's required lookups, so a missing id or a wrong view type fails there instead of
 * leaving a null field. The three click listeners are DebouncingOnClickListener instances that
 * pass the clicked view to target.onClick. unbind reverses all of this: it nulls every bound
 * field, removes the three listeners and may run only once per binding.
 */
package com.ixtalin.mall.ui.fragment.shop.seckill;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.ixtalin.mall.R;
import com.ixtalin.widgetlibrary.ObservableNestedScrollView;
import com.ixtalin.widgetlibrary.shopevaluate.ShopEvaluateFlagLayout;
import com.youth.banner.Banner;

public class SeckillDetailFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; set to null by unbind, which also marks the binding as
   * cleared.
   */
  private SeckillDetailFragment target;

  /**
   * Clickable views are kept here, apart from the target fields, so unbind can remove their
   * listeners after the target's fields are nulled.
   */
  private View viewUserEvaluate;

  private View viewSpeces;

  private View viewShare;

  @UiThread
  public SeckillDetailFragment_ViewBinding(final SeckillDetailFragment target, View source) {
    this.target = target;

    target.linearLayoutParent = Utils.findRequiredViewAsType(source, R.id.ll_seckill_detail_parent, "field 'linearLayoutParent'", LinearLayout.class);
    target.observableNestedScrollView = Utils.findRequiredViewAsType(source, R.id.fragment_seckill_detail_observable_nested_scrollview, "field 'observableNestedScrollView'", ObservableNestedScrollView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.fragment_shop_detail_banner, "field 'banner'", Banner.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_fragment_seckil_detail_price, "field 'tvPrice'", TextView.class);
    target.tvOutPrice = Utils.findRequiredViewAsType(source, R.id.tv_fragment_seckil_detail_out_price, "field 'tvOutPrice'", TextView.class);
    target.countdownView = Utils.findRequiredViewAsType(source, R.id.item_bargain_list_countdownview, "field 'countdownView'", CountdownView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_fragment_seckill_detail_title, "field 'tvTitle'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_fragment_seckill_detail_total, "field 'tvTotal'", TextView.class);
    target.tvQuota = Utils.findRequiredViewAsType(source, R.id.tv_fragment_seckill_detail_quota, "field 'tvQuota'", TextView.class);
    target.viewFenGe = Utils.findRequiredView(source, R.id.view_fragment_seckill_detail_fengge, "field 'viewFenGe'");
    // The spec row is both a bound field and a click source, so it is looked up once as a plain
    // View and then cast to ConstraintLayout for the field.
    viewSpeces = Utils.findRequiredView(source, R.id.csl_fragment_shop_detail_speces, "field 'cslSpecesLayout' and method 'onClick'");
    target.cslSpecesLayout = Utils.castView(viewSpeces, R.id.csl_fragment_shop_detail_speces, "field 'cslSpecesLayout'", ConstraintLayout.class);
    // Each listener only forwards the clicked view; target.onClick tells the three sources apart
    // by view id.
    viewSpeces.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSpecesCoupon = Utils.findRequiredViewAsType(source, R.id.tv_fragment_shop_detail_speces_coupon, "field 'tvSpecesCoupon'", TextView.class);
    viewUserEvaluate = Utils.findRequiredView(source, R.id.fl_fragment_shop_detail_user_evaluate, "field 'flUserEvaluateLayout' and method 'onClick'");
    target.flUserEvaluateLayout = Utils.castView(viewUserEvaluate, R.id.fl_fragment_shop_detail_user_evaluate, "field 'flUserEvaluateLayout'", FrameLayout.class);
    viewUserEvaluate.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvUserEvaluate = Utils.findRequiredViewAsType(source, R.id.tv_fragment_shop_detail_user_evaluate, "field 'tvUserEvaluate'", TextView.class);
    target.tvReplyChance = Utils.findRequiredViewAsType(source, R.id.tv_fragment_shop_detail_replyChance, "field 'tvReplyChance'", TextView.class);
    target.llEvauateOne = Utils.findRequiredViewAsType(source, R.id.ll_fragment_shop_detail_evauate_one, "field 'llEvauateOne'", LinearLayout.class);
    target.ivReplayUserHeader = Utils.findRequiredViewAsType(source, R.id.iv_fragment_shop_detail_evauate_userheader, "field 'ivReplayUserHeader'", ImageView.class);
    target.tvEvauateUsername = Utils.findRequiredViewAsType(source, R.id.tv_fragment_shop_detail_evauate_username, "field 'tvEvauateUsername'", TextView.class);
    target.llStartsLayout = Utils.findRequiredViewAsType(source, R.id.ll_item_shop_evauate_starts, "field 'llStartsLayout'", LinearLayout.class);
    target.tvEvauateSpeces = Utils.findRequiredViewAsType(source, R.id.tv_fragment_shop_detail_evauate_speces, "field 'tvEvauateSpeces'", TextView.class);
    target.shopEvaluateFlagLayout = Utils.findRequiredViewAsType(source, R.id.fragment_shop_detail_evauate_pengyouquan_layout, "field 'shopEvaluateFlagLayout'", ShopEvaluateFlagLayout.class);
    target.tvEvauateContent = Utils.findRequiredViewAsType(source, R.id.tv_fragment_shop_detail_evauate_content, "field 'tvEvauateContent'", TextView.class);
    target.tvProduceProduceFlag = Utils.findRequiredViewAsType(source, R.id.tv_fragment_shop_detail_produce_produce_flag, "field 'tvProduceProduceFlag'", TextView.class);
    // The share view has no field on the fragment; it is looked up only to attach the click
    // listener.
    viewShare = Utils.findRequiredView(source, R.id.fl_fragment_shop_detail_share_shopmesage, "method 'onClick'");
    viewShare.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    SeckillDetailFragment target = this.target;
    // A second unbind call throws IllegalStateException because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the fragment's references to the view tree once its views are
    // gone.
    target.linearLayoutParent = null;
    target.observableNestedScrollView = null;
    target.banner = null;
    target.tvPrice = null;
    target.tvOutPrice = null;
    target.countdownView = null;
    target.tvTitle = null;
    target.tvTotal = null;
    target.tvQuota = null;
    target.viewFenGe = null;
    target.cslSpecesLayout = null;
    target.tvSpecesCoupon = null;
    target.flUserEvaluateLayout = null;
    target.tvUserEvaluate = null;
    target.tvReplyChance = null;
    target.llEvauateOne = null;
    target.ivReplayUserHeader = null;
    target.tvEvauateUsername = null;
    target.llStartsLayout = null;
    target.tvEvauateSpeces = null;
    target.shopEvaluateFlagLayout = null;
    target.tvEvauateContent = null;
    target.tvProduceProduceFlag = null;

    // Listeners are removed so the views no longer hold the fragment through their click handlers.
    viewSpeces.setOnClickListener(null);
    viewSpeces = null;
    viewUserEvaluate.setOnClickListener(null);
    viewUserEvaluate = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
  }
}
