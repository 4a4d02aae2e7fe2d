/*
 * Binds the product detail screen's views into the fields of a ShopDetailActivity and wires
 * thirteen clickable views to its single onClick(View) method. The constructor looks each view up
 * by id under a root view, casts it where a typed field needs it, and keeps each clickable one in
 * a field of its own. unbind() later nulls the activity's fields and detaches those listeners, so
 * it must run after the constructor and only once. Every listener forwards the clicked view to the
 * same handler, so the activity has to tell the sources apart itself.
 */
package com.ixtalin.mall.ui.activity.shop;

import android.view.View;
import android.widget.Button;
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

import com.ixtalin.mall.R;

/**
 * 商品详情
 *
 */
public class ShopDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind() sets this to null, and that null is how a second
   * unbind() is detected.
   */
  private ShopDetailActivity target;

  /**
   * Clickable views are kept only so unbind() can remove their click listeners, which capture the
   * target activity.
   */
  private View addToCarView;

  private View buyNowView;

  private View recommendView;

  private View goHomeView;

  private View customerServiceView;

  private View collectView;

  private View shopCarView;

  private View closeLayoutView;

  private View commodityView;

  private View evaluationView;

  private View detailView;

  private View shareNowView;

  private View closeIconView;

  /**
   * Binds against the activity's window decor view, so every id must be found in the activity's
   * whole view hierarchy; call it after the content view is set, or the required lookups fail.
   */
  @UiThread
  public ShopDetailActivity_ViewBinding(ShopDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for every id. Each findRequired call throws IllegalStateException
   * naming the quoted field when the id is missing, and the AsType and castView variants also
   * throw when the view has another class, so fields bound before a bad view stay set.
   */
  @UiThread
  public ShopDetailActivity_ViewBinding(final ShopDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found, cast into the target field if one exists, saved
    // in its own field, then given a listener.
    View view;
    target.headerFrameLayout = Utils.findRequiredViewAsType(source, R.id.fl_shop_detail_header, "field 'headerFrameLayout'", FrameLayout.class);
    target.titleFrameLayout = Utils.findRequiredViewAsType(source, R.id.csl_shop_detail_title, "field 'titleFrameLayout'", FrameLayout.class);
    target.frameLayoutContent = Utils.findRequiredViewAsType(source, R.id.fl_shop_detail_content, "field 'frameLayoutContent'", FrameLayout.class);
    // These four are bound as plain View, so no type check is made on them.
    target.viewRedHeng0 = Utils.findRequiredView(source, R.id.view_shop_detail_hengred_0, "field 'viewRedHeng0'");
    target.viewRedHeng1 = Utils.findRequiredView(source, R.id.view_shop_detail_hengred_1, "field 'viewRedHeng1'");
    target.viewRedHeng2 = Utils.findRequiredView(source, R.id.view_shop_detail_hengred_2, "field 'viewRedHeng2'");
    target.viewRedHeng3 = Utils.findRequiredView(source, R.id.view_shop_detail_hengred_3, "field 'viewRedHeng3'");
    // The description names both the field and the method, and it is used only in the error
    // message when the lookup fails.
    view = Utils.findRequiredView(source, R.id.bt_shop_detail_addtocar, "field 'btleftAddTocar' and method 'onClick'");
    target.btleftAddTocar = Utils.castView(view, R.id.bt_shop_detail_addtocar, "field 'btleftAddTocar'", Button.class);
    addToCarView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click from any
    // debouncing listener is still being handled, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_shop_detail_buynow, "field 'btrightBuyNow' and method 'onClick'");
    target.btrightBuyNow = Utils.castView(view, R.id.bt_shop_detail_buynow, "field 'btrightBuyNow'", Button.class);
    buyNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shop_detail_recommend, "field 'llRecommendLayout' and method 'onClick'");
    target.llRecommendLayout = Utils.castView(view, R.id.ll_shop_detail_recommend, "field 'llRecommendLayout'", LinearLayout.class);
    recommendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llCommissionLalyout = Utils.findRequiredViewAsType(source, R.id.ll_shop_detail_commission, "field 'llCommissionLalyout'", LinearLayout.class);
    target.tvMoneyIcon = Utils.findRequiredViewAsType(source, R.id.tv_activity_shop_detail_money_icon, "field 'tvMoneyIcon'", TextView.class);
    target.tvReturnMoney = Utils.findRequiredViewAsType(source, R.id.tv_activity_shop_detail_member_sharing_return_money, "field 'tvReturnMoney'", TextView.class);
    target.tvCarCount = Utils.findRequiredViewAsType(source, R.id.tv_shop_detail_carcount, "field 'tvCarCount'", TextView.class);
    target.ivCollected = Utils.findRequiredViewAsType(source, R.id.iv_shop_detail_collected, "field 'ivCollected'", ImageView.class);
    target.constraintLayoutDetailParent = Utils.findRequiredViewAsType(source, R.id.csl_activity_shop_detail_parent, "field 'constraintLayoutDetailParent'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_shop_detail_customer_go_home, "field 'llCustomerGoHome' and method 'onClick'");
    target.llCustomerGoHome = Utils.castView(view, R.id.ll_shop_detail_customer_go_home, "field 'llCustomerGoHome'", LinearLayout.class);
    goHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shop_detail_customer_service, "field 'llCustomerService' and method 'onClick'");
    target.llCustomerService = Utils.castView(view, R.id.ll_shop_detail_customer_service, "field 'llCustomerService'", LinearLayout.class);
    customerServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shop_detail_customer_collect, "field 'llCustomerCollect' and method 'onClick'");
    target.llCustomerCollect = Utils.castView(view, R.id.ll_shop_detail_customer_collect, "field 'llCustomerCollect'", LinearLayout.class);
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shop_detail_customer_shopcar, "field 'llCustomerShopcar' and method 'onClick'");
    target.llCustomerShopcar = Utils.castView(view, R.id.ll_shop_detail_customer_shopcar, "field 'llCustomerShopcar'", LinearLayout.class);
    shopCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvCommission_on = Utils.findRequiredViewAsType(source, R.id.activity_shop_detail_product_commission_on_order, "field 'tvCommission_on'", TextView.class);
    // From here on the views have a click handler but no field in the activity, so they are only
    // found, saved and wired, never cast.
    view = Utils.findRequiredView(source, R.id.fl_shop_detail_close, "method 'onClick'");
    closeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shop_detail_commodity, "method 'onClick'");
    commodityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shop_detail_evaluation, "method 'onClick'");
    evaluationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shop_detail_detail, "method 'onClick'");
    detailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.csl_shop_detail_to_share_now, "method 'onClick'");
    shareNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shop_detail_close, "method 'onClick'");
    closeIconView = view;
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
    ShopDetailActivity target = this.target;
    // A null target means unbind() already ran; the second call fails fast instead of calling
    // setOnClickListener on views that were already nulled.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before anything else so that any later call hits the check above.
    this.target = null;

    // Dropping the activity's view references lets the views be collected even while the activity
    // object is still reachable.
    target.headerFrameLayout = null;
    target.titleFrameLayout = null;
    target.frameLayoutContent = null;
    target.viewRedHeng0 = null;
    target.viewRedHeng1 = null;
    target.viewRedHeng2 = null;
    target.viewRedHeng3 = null;
    target.btleftAddTocar = null;
    target.btrightBuyNow = null;
    target.llRecommendLayout = null;
    target.llCommissionLalyout = null;
    target.tvMoneyIcon = null;
    target.tvReturnMoney = null;
    target.tvCarCount = null;
    target.ivCollected = null;
    target.constraintLayoutDetailParent = null;
    target.llCustomerGoHome = null;
    target.llCustomerService = null;
    target.llCustomerCollect = null;
    target.llCustomerShopcar = null;
    target.tvCommission_on = null;

    // Removing each listener releases the anonymous listener, which holds the activity through the
    // captured target; the field is then nulled so this binding keeps no view either.
    addToCarView.setOnClickListener(null);
    addToCarView = null;
    buyNowView.setOnClickListener(null);
    buyNowView = null;
    recommendView.setOnClickListener(null);
    recommendView = null;
    goHomeView.setOnClickListener(null);
    goHomeView = null;
    customerServiceView.setOnClickListener(null);
    customerServiceView = null;
    collectView.setOnClickListener(null);
    collectView = null;
    shopCarView.setOnClickListener(null);
    shopCarView = null;
    closeLayoutView.setOnClickListener(null);
    closeLayoutView = null;
    commodityView.setOnClickListener(null);
    commodityView = null;
    evaluationView.setOnClickListener(null);
    evaluationView = null;
    detailView.setOnClickListener(null);
    detailView = null;
    shareNowView.setOnClickListener(null);
    shareNowView = null;
    closeIconView.setOnClickListener(null);
    closeIconView = null;
  }
}
