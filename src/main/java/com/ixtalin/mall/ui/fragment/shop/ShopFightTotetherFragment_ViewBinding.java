/*
 * Binds the shop fragment's view fields to views in an inflated layout and forwards clicks on four
 * of those views to the fragment's single onClick method. The constructor looks up every field by
 * resource id and installs debouncing click listeners, keeping each clicked view in a private
 * field. unbind later nulls the same fields on the fragment and removes those listeners. The
 * constructor must run on the UI thread after the layout is inflated, and unbind may be called
 * only once.
 */
package com.ixtalin.mall.ui.fragment.shop;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.ixtalin.mall.R;
import com.ixtalin.widgetlibrary.ObservableNestedScrollView;
import com.ixtalin.widgetlibrary.shopevaluate.ShopEvaluateFlagLayout;
import com.youth.banner.Banner;

public class ShopFightTotetherFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only between construction and unbind; a null value marks the bindings as
   * already released.
   */
  private ShopFightTotetherFragment target;

  /**
   * Kept so unbind can remove the click listener from the spec layout, which is bound both as a
   * fragment field and as a click target.
   */
  private View viewSpeces;

  /**
   * The share, check-all and high-praise-rate views are bound only for their clicks, so these
   * private fields are the only references unbind has for detaching their listeners.
   */
  private View viewShare;

  private View viewCheckAll;

  private View viewHighPraiseRate;

  @UiThread
  public ShopFightTotetherFragment_ViewBinding(final ShopFightTotetherFragment target,
      View source) {
    this.target = target;

    // Reused for each view that needs a listener, so the value assigned just before each
    // setOnClickListener call decides which view gets it.
    View view;
    // Each required lookup throws an IllegalStateException naming the quoted field if the id is
    // absent from source or the view has another type, so a layout change that drops or retypes a
    // view fails here rather than later as a null field.
    target.linearLayoutParent = Utils.findRequiredViewAsType(source, R.id.ll_fragment_shop_detail_parent, "field 'linearLayoutParent'", LinearLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.fragment_shop_detail_banner, "field 'banner'", Banner.class);
    target.observableNestedScrollView = Utils.findRequiredViewAsType(source, R.id.fragment_shop_detail_nested_scrollview, "field 'observableNestedScrollView'", ObservableNestedScrollView.class);
    target.tvParticipants = Utils.findRequiredViewAsType(source, R.id.tv_fragment_shop_fight_totegher_number_of_participants, "field 'tvParticipants'", TextView.class);
    target.tvTotetherPrice = Utils.findRequiredViewAsType(source, R.id.tv_fragment_shop_fight_totether_price, "field 'tvTotetherPrice'", TextView.class);
    target.tvMarkPrice = Utils.findRequiredViewAsType(source, R.id.tv_fragment_shop_fight_totether_mark_price, "field 'tvMarkPrice'", TextView.class);
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_fragment_shop_fight_totether_title_name, "field 'tvStoreName'", TextView.class);
    target.tvStoreInfo = Utils.findRequiredViewAsType(source, R.id.tv_fragment_shop_fight_totether_title_info, "field 'tvStoreInfo'", TextView.class);
    target.tvSaleNum = Utils.findRequiredViewAsType(source, R.id.tv_fragment_shop_fight_totegher_sale_num, "field 'tvSaleNum'", TextView.class);
    target.tvLimitPurchase = Utils.findRequiredViewAsType(source, R.id.tv_fragment_shop_fight_totegher_limit_purchase, "field 'tvLimitPurchase'", TextView.class);
    target.flexboxLayout = Utils.findRequiredViewAsType(source, R.id.flex_fragment_shop_fight_totether_group_play, "field 'flexboxLayout'", FlexboxLayout.class);
    target.tvCombinationExplain = Utils.findRequiredViewAsType(source, R.id.tv_fragment_shop_fight_totether_combination_explain, "field 'tvCombinationExplain'", TextView.class);
    target.viewSpecesHengFlag = Utils.findRequiredView(source, R.id.view_fragment_shop_detail_speces_heng_flag, "field 'viewSpecesHengFlag'");
    // Looked up untyped first so the same view can both fill cslSpeces through castView and
    // receive a listener; the description string names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.csl_fragment_shop_detail_speces, "field 'cslSpeces' and method 'onClick'");
    target.cslSpeces = Utils.castView(view, R.id.csl_fragment_shop_detail_speces, "field 'cslSpeces'", ConstraintLayout.class);
    viewSpeces = view;
    // ButterKnife's debouncing listener ignores further clicks on any debounced view until the
    // main thread runs the re-enable task it posts, then calls doClick for the accepted click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener here passes the clicked view itself, so the fragment's onClick has to
        // tell the four views apart by their ids.
        target.onClick(p0);
      }
    });
    target.tvSpecesCoupon = Utils.findRequiredViewAsType(source, R.id.tv_fragment_shop_detail_speces_coupon, "field 'tvSpecesCoupon'", TextView.class);
    target.tvSpelledPie = Utils.findRequiredViewAsType(source, R.id.tv_fragment_shop_fight_totether_spelled_pie, "field 'tvSpelledPie'", TextView.class);
    target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.vf_fragment_shop_fight_totether_successful_team_flipper, "field 'viewFlipper'", ViewFlipper.class);
    target.llJointPeoPleLayout = Utils.findRequiredViewAsType(source, R.id.ll_fragment_shop_fight_totether_joint_people, "field 'llJointPeoPleLayout'", LinearLayout.class);
    target.flUserEvaluateLayout = Utils.findRequiredViewAsType(source, R.id.fl_fragment_shop_detail_user_evaluate, "field 'flUserEvaluateLayout'", FrameLayout.class);
    target.tvUserEvaluate = Utils.findRequiredViewAsType(source, R.id.tv_fragment_shop_detail_user_evaluate, "field 'tvUserEvaluate'", TextView.class);
    target.tvReplyChance = Utils.findRequiredViewAsType(source, R.id.tv_fragment_shop_detail_replyChance, "field 'tvReplyChance'", TextView.class);
    target.llEvauateOne = Utils.findRequiredViewAsType(source, R.id.ll_fragment_shop_detail_evauate_one, "field 'llEvauateOne'", LinearLayout.class);
    target.tvEvauateUsername = Utils.findRequiredViewAsType(source, R.id.tv_fragment_shop_detail_evauate_username, "field 'tvEvauateUsername'", TextView.class);
    target.llStartsLayout = Utils.findRequiredViewAsType(source, R.id.ll_item_shop_evauate_starts, "field 'llStartsLayout'", LinearLayout.class);
    target.ivReplayUserHeader = Utils.findRequiredViewAsType(source, R.id.iv_fragment_shop_detail_evauate_userheader, "field 'ivReplayUserHeader'", ImageView.class);
    target.shopEvaluateFlagLayout = Utils.findRequiredViewAsType(source, R.id.fragment_shop_detail_evauate_pengyouquan_layout, "field 'shopEvaluateFlagLayout'", ShopEvaluateFlagLayout.class);
    target.tvEvauateContent = Utils.findRequiredViewAsType(source, R.id.tv_fragment_shop_detail_evauate_content, "field 'tvEvauateContent'", TextView.class);
    target.tvEvauateSpeces = Utils.findRequiredViewAsType(source, R.id.tv_fragment_shop_detail_evauate_speces, "field 'tvEvauateSpeces'", TextView.class);
    target.tvProduceProduceFlag = Utils.findRequiredViewAsType(source, R.id.tv_fragment_shop_detail_produce_produce_flag, "field 'tvProduceProduceFlag'", TextView.class);
    // The share view is bound for its click only, so no fragment field is set and the description
    // names just the method.
    view = Utils.findRequiredView(source, R.id.iv_fragment_shop_fight_totether_share, "method 'onClick'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fragment_shop_fight_totether_check_all, "method 'onClick'");
    viewCheckAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fragment_shop_detail_high_praise_rate, "method 'onClick'");
    viewHighPraiseRate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local before clearing the field, so a second unbind sees null and throws
    // instead of nulling the fields twice.
    ShopFightTotetherFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the 29 fields the constructor filled, so the fragment holds no view references
    // once the bindings are released.
    target.linearLayoutParent = null;
    target.banner = null;
    target.observableNestedScrollView = null;
    target.tvParticipants = null;
    target.tvTotetherPrice = null;
    target.tvMarkPrice = null;
    target.tvStoreName = null;
    target.tvStoreInfo = null;
    target.tvSaleNum = null;
    target.tvLimitPurchase = null;
    target.flexboxLayout = null;
    target.tvCombinationExplain = null;
    target.viewSpecesHengFlag = null;
    target.cslSpeces = null;
    target.tvSpecesCoupon = null;
    target.tvSpelledPie = null;
    target.viewFlipper = null;
    target.llJointPeoPleLayout = null;
    target.flUserEvaluateLayout = null;
    target.tvUserEvaluate = null;
    target.tvReplyChance = null;
    target.llEvauateOne = null;
    target.tvEvauateUsername = null;
    target.llStartsLayout = null;
    target.ivReplayUserHeader = null;
    target.shopEvaluateFlagLayout = null;
    target.tvEvauateContent = null;
    target.tvEvauateSpeces = null;
    target.tvProduceProduceFlag = null;

    // Listeners are removed from the stored views because each anonymous listener captures the
    // fragment; a view that outlived the binding would otherwise keep the fragment reachable.
    viewSpeces.setOnClickListener(null);
    viewSpeces = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewCheckAll.setOnClickListener(null);
    viewCheckAll = null;
    viewHighPraiseRate.setOnClickListener(null);
    viewHighPraiseRate = null;
  }
}
