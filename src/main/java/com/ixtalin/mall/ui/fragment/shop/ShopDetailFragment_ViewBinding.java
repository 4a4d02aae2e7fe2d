/*
 * Wires ShopDetailFragment's views from the inflated layout into its fields, routes clicks on four
 * of them to the fragment's onClick, and undoes all of it in unbind. Each field lookup fails at
 * once if its id is missing or the view has another type, so the layout must contain every id
 * listed. The four clickable views are also kept in private fields, because unbind needs them to
 * remove the listeners after the fragment's fields are cleared. A binding is used once: after
 * unbind, target is null and a second unbind throws.
 */
package com.ixtalin.mall.ui.fragment.shop;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.ixtalin.mall.R;
import com.ixtalin.widgetlibrary.ObservableNestedScrollView;
import com.ixtalin.widgetlibrary.TextViewFilletBackCorlour;
import com.ixtalin.widgetlibrary.shopevaluate.ShopEvaluateFlagLayout;
import com.youth.banner.Banner;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * One instance serves one fragment view and holds target only between construction and unbind.
 */
public class ShopDetailFragment_ViewBinding implements Unbinder {
  private ShopDetailFragment target;

  /**
   * Kept only so unbind can clear the click listener on the user evaluate view; couponView,
   * specesView and shareView do the same for their views.
   */
  private View userEvaluateView;

  private View couponView;

  private View specesView;

  private View shareView;

  @UiThread
  public ShopDetailFragment_ViewBinding(final ShopDetailFragment target, View source) {
    this.target = target;

    // Reused scratch reference for each view that gets both a field and a click listener.
    View view;
    // Each lookup finds the view by id in source and casts it to the field type; the quoted text
    // names the field in the error if the id is absent or the type differs.
    target.observableNestedScrollView = Utils.findRequiredViewAsType(source, R.id.fragment_shop_detail_nested_scrollview, "field 'observableNestedScrollView'", ObservableNestedScrollView.class);
    target.linearLayoutParent = Utils.findRequiredViewAsType(source, R.id.ll_fragment_shop_detail_parent, "field 'linearLayoutParent'", LinearLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.fragment_shop_detail_banner, "field 'banner'", Banner.class);
    target.tvMoneyIconRed = Utils.findRequiredViewAsType(source, R.id.tv_fragment_shop_detail_moneyicon_red, "field 'tvMoneyIconRed'", TextView.class);
    target.tvMoneyPirce = Utils.findRequiredViewAsType(source, R.id.tv_fragment_shop_detail_price, "field 'tvMoneyPirce'", TextView.class);
    target.tvVipPrice = Utils.findRequiredViewAsType(source, R.id.tv_fragment_shop_detail_moneyicon_vip_price, "field 'tvVipPrice'", TextView.class);
    target.ivVipLogo = Utils.findRequiredViewAsType(source, R.id.iv_fragment_shop_detail_icon_viplogo, "field 'ivVipLogo'", ImageView.class);
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_fragment_shop_detail_store_name, "field 'tvStoreName'", TextView.class);
    // tvPartitionName is checked against TextViewFilletBackCorlour, so a plain TextView under that
    // id would fail the cast.
    target.tvPartitionName = Utils.findRequiredViewAsType(source, R.id.tv_fragment_goods_info_partition_name, "field 'tvPartitionName'", TextViewFilletBackCorlour.class);
    target.tvStoreInfo = Utils.findRequiredViewAsType(source, R.id.tv_fragment_shop_detail_store_desc, "field 'tvStoreInfo'", TextView.class);
    target.tvOtPrice = Utils.findRequiredViewAsType(source, R.id.tv_fragment_shop_detail_ot_price, "field 'tvOtPrice'", TextView.class);
    target.tvStock = Utils.findRequiredViewAsType(source, R.id.tv_fragment_shop_detail_stock, "field 'tvStock'", TextView.class);
    target.tvSales = Utils.findRequiredViewAsType(source, R.id.tv_fragment_shop_detail_sales, "field 'tvSales'", TextView.class);
    // Click-bound views are first found as plain views, so the listener can be set on the View
    // while castView types the field; the description names both the field and the method for
    // errors.
    view = Utils.findRequiredView(source, R.id.fl_fragment_shop_detail_user_evaluate, "field 'flUserEvaluateLayout' and method 'onClick'");
    target.flUserEvaluateLayout = Utils.castView(view, R.id.fl_fragment_shop_detail_user_evaluate, "field 'flUserEvaluateLayout'", FrameLayout.class);
    userEvaluateView = view;
    // DebouncingOnClickListener ignores a click that comes before the main thread has re-enabled
    // it after the previous one, and passes the rest to doClick, which calls the fragment's single
    // onClick with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvUserEvaluate = Utils.findRequiredViewAsType(source, R.id.tv_fragment_shop_detail_user_evaluate, "field 'tvUserEvaluate'", TextView.class);
    target.tvReplyChance = Utils.findRequiredViewAsType(source, R.id.tv_fragment_shop_detail_replyChance, "field 'tvReplyChance'", TextView.class);
    target.llEvauateOne = Utils.findRequiredViewAsType(source, R.id.ll_fragment_shop_detail_evauate_one, "field 'llEvauateOne'", LinearLayout.class);
    target.ivReplayUserHeader = Utils.findRequiredViewAsType(source, R.id.iv_fragment_shop_detail_evauate_userheader, "field 'ivReplayUserHeader'", ImageView.class);
    target.tvEvauateUsername = Utils.findRequiredViewAsType(source, R.id.tv_fragment_shop_detail_evauate_username, "field 'tvEvauateUsername'", TextView.class);
    target.llStartsLayout = Utils.findRequiredViewAsType(source, R.id.ll_item_shop_evauate_starts, "field 'llStartsLayout'", LinearLayout.class);
    target.tvEvauateSpeces = Utils.findRequiredViewAsType(source, R.id.tv_fragment_shop_detail_evauate_speces, "field 'tvEvauateSpeces'", TextView.class);
    // shopEvaluateFlagLayout and the other library widgets bind the same way; only the class
    // passed for the type check changes.
    target.shopEvaluateFlagLayout = Utils.findRequiredViewAsType(source, R.id.fragment_shop_detail_evauate_pengyouquan_layout, "field 'shopEvaluateFlagLayout'", ShopEvaluateFlagLayout.class);
    target.tvEvauateContent = Utils.findRequiredViewAsType(source, R.id.tv_fragment_shop_detail_evauate_content, "field 'tvEvauateContent'", TextView.class);
    target.llEarnPointsLayout = Utils.findRequiredViewAsType(source, R.id.ll_fragment_shop_detail_earn_points, "field 'llEarnPointsLayout'", LinearLayout.class);
    target.tvGiveEarnPoints = Utils.findRequiredViewAsType(source, R.id.tv_fragment_shop_detail_give_earn_points, "field 'tvGiveEarnPoints'", TextView.class);
    target.cslCouponLayout = Utils.findRequiredViewAsType(source, R.id.csl_fragment_shop_detail_coupon, "field 'cslCouponLayout'", ConstraintLayout.class);
    // The coupon row binds like the evaluate row: a field plus a listener calling onClick, with
    // the view kept in couponView.
    view = Utils.findRequiredView(source, R.id.ll_fragment_shop_detail_coupon, "field 'llCouponLayout' and method 'onClick'");
    target.llCouponLayout = Utils.castView(view, R.id.ll_fragment_shop_detail_coupon, "field 'llCouponLayout'", LinearLayout.class);
    couponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // No cast is needed here because the viewSpecesHengFlag field accepts a plain View.
    target.viewSpecesHengFlag = Utils.findRequiredView(source, R.id.view_fragment_shop_detail_speces_heng_flag, "field 'viewSpecesHengFlag'");
    // cslSpecesLayout binds like the coupon row, with its view kept in specesView.
    view = Utils.findRequiredView(source, R.id.csl_fragment_shop_detail_speces, "field 'cslSpecesLayout' and method 'onClick'");
    target.cslSpecesLayout = Utils.castView(view, R.id.csl_fragment_shop_detail_speces, "field 'cslSpecesLayout'", ConstraintLayout.class);
    specesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvSpecesCoupon = Utils.findRequiredViewAsType(source, R.id.tv_fragment_shop_detail_speces_coupon, "field 'tvSpecesCoupon'", TextView.class);
    target.llExcellentProductReLayout = Utils.findRequiredViewAsType(source, R.id.ll_fragment_shop_detail_excellent_product_recommendation, "field 'llExcellentProductReLayout'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.fragment_shop_detail_viewpager, "field 'viewPager'", ViewPager.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.fragment_shop_detail_magicindicator, "field 'magicIndicator'", MagicIndicator.class);
    target.tvProduceProduceFlag = Utils.findRequiredViewAsType(source, R.id.tv_fragment_shop_detail_produce_produce_flag, "field 'tvProduceProduceFlag'", TextView.class);
    target.tvEarnPoints = Utils.findRequiredViewAsType(source, R.id.activity_shop_detail_earn_points, "field 'tvEarnPoints'", TextView.class);
    target.tvDetailFlag = Utils.findRequiredViewAsType(source, R.id.tv_fragment_shop_detail_flag, "field 'tvDetailFlag'", TextView.class);
    target.llPbLayout = Utils.findRequiredViewAsType(source, R.id.ll_fragment_shop_detail_pb_layout, "field 'llPbLayout'", LinearLayout.class);
    target.ivPb = Utils.findRequiredViewAsType(source, R.id.iv_fragment_shop_detail_pb, "field 'ivPb'", ImageView.class);
    target.tvPv = Utils.findRequiredViewAsType(source, R.id.tv_fragment_shop_detail_pv, "field 'tvPv'", TextView.class);
    target.llActivityLayout = Utils.findRequiredViewAsType(source, R.id.ll_fragment_shop_detail_activity_layout, "field 'llActivityLayout'", LinearLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.fragment_shop_detail_app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    // The share view gets a click handler but no fragment field, so it is reachable only through
    // shareView, which unbind uses to clear the listener.
    view = Utils.findRequiredView(source, R.id.fl_fragment_shop_detail_share_shopmesage, "method 'onClick'");
    shareView = view;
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
    ShopDetailFragment target = this.target;
    // Reading target into a local and then nulling the field makes any second call throw, while
    // this call still has the fragment to clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field set in the constructor drops the fragment's references to the old view
    // tree.
    target.observableNestedScrollView = null;
    target.linearLayoutParent = null;
    target.banner = null;
    target.tvMoneyIconRed = null;
    target.tvMoneyPirce = null;
    target.tvVipPrice = null;
    target.ivVipLogo = null;
    target.tvStoreName = null;
    target.tvPartitionName = null;
    target.tvStoreInfo = null;
    target.tvOtPrice = null;
    target.tvStock = null;
    target.tvSales = null;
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
    target.llEarnPointsLayout = null;
    target.tvGiveEarnPoints = null;
    target.cslCouponLayout = null;
    target.llCouponLayout = null;
    target.viewSpecesHengFlag = null;
    target.cslSpecesLayout = null;
    target.tvSpecesCoupon = null;
    target.llExcellentProductReLayout = null;
    target.viewPager = null;
    target.magicIndicator = null;
    target.tvProduceProduceFlag = null;
    target.tvEarnPoints = null;
    target.tvDetailFlag = null;
    target.llPbLayout = null;
    target.ivPb = null;
    target.tvPv = null;
    target.llActivityLayout = null;
    target.appBarLayout = null;

    // Removing each listener breaks the link from the view to the captured target, and then the
    // stored view reference is dropped too.
    userEvaluateView.setOnClickListener(null);
    userEvaluateView = null;
    couponView.setOnClickListener(null);
    couponView = null;
    specesView.setOnClickListener(null);
    specesView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
