/*
 * Connects BarginDetailActivity's view fields and its click handler to the inflated layout. The
 * constructor looks up each view by id in the given root, casts it to the field's type and assigns
 * it. It also gives four clickable views a debouncing listener that forwards to target.onClick.
 * Those four views are kept here so that unbind can detach their listeners. unbind then clears
 * every field and the target, and a second call throws.
 */
package com.ixtalin.mall.ui.activity.shop.bargain;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.ixtalin.mall.R;
import com.ixtalin.widgetlibrary.FilletImageView;
import com.ixtalin.widgetlibrary.JinDuProgressBar;
import com.ixtalin.widgetlibrary.webview.CommonWebView;

public class BarginDetailActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind; that is how a second unbind is detected.
   */
  private BarginDetailActivity target;

  /**
   * Kept only so that unbind can remove the listener set on it.
   */
  private View viewInvite;

  private View viewGrab;

  private View viewCheckMore;

  private View viewProduct;

  @UiThread
  public BarginDetailActivity_ViewBinding(BarginDetailActivity target) {
    // Without an explicit root, views are searched in the window's decor view, so the content
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BarginDetailActivity_ViewBinding(final BarginDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the id is missing from the root
    // or the view has another type.
    target.tvCheckeShareJoint = Utils.findRequiredViewAsType(source, R.id.tv_bargin_detail_checke_share_joint, "field 'tvCheckeShareJoint'", TextView.class);
    target.countdownView = Utils.findRequiredViewAsType(source, R.id.item_bargain_list_countdownview, "field 'countdownView'", CountdownView.class);
    target.filletImageView = Utils.findRequiredViewAsType(source, R.id.fill_bargin_detail_imageview, "field 'filletImageView'", FilletImageView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_bargin_detail_shop_name, "field 'tvShopName'", TextView.class);
    target.tvPriceFlag = Utils.findRequiredViewAsType(source, R.id.tv_bargin_detail_shop_price_flag, "field 'tvPriceFlag'", TextView.class);
    target.tvShopPrice = Utils.findRequiredViewAsType(source, R.id.tv_bargin_detail_shop_price, "field 'tvShopPrice'", TextView.class);
    target.tvSuccessfulBargining = Utils.findRequiredViewAsType(source, R.id.tv_bargin_detail_successful_bargining, "field 'tvSuccessfulBargining'", TextView.class);
    target.jinDuProgressBar = Utils.findRequiredViewAsType(source, R.id.bargin_detail_jindu_progress_bar, "field 'jinDuProgressBar'", JinDuProgressBar.class);
    target.tvCut = Utils.findRequiredViewAsType(source, R.id.tv_bargin_detail_cut, "field 'tvCut'", TextView.class);
    target.tvStill = Utils.findRequiredViewAsType(source, R.id.tv_bargin_detail_heret_are_still, "field 'tvStill'", TextView.class);
    // The invite button is both a field and a click source, so it is found once, cast for the
    // field and then given its listener.
    view = Utils.findRequiredView(source, R.id.bt_bargin_detail_invite_friends_to_bargain, "field 'btDeepBargain' and method 'onClick'");
    target.btDeepBargain = Utils.castView(view, R.id.bt_bargin_detail_invite_friends_to_bargain, "field 'btDeepBargain'", Button.class);
    viewInvite = view;
    // The debouncing listener drops clicks that come too soon after one it has passed on; onClick
    // also runs its own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_bargin_detail_grab_more_goods, "field 'btLightGoods' and method 'onClick'");
    target.btLightGoods = Utils.castView(view, R.id.bt_bargin_detail_grab_more_goods, "field 'btLightGoods'", Button.class);
    viewGrab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSuccessfullyBargain = Utils.findRequiredViewAsType(source, R.id.tv_bargin_detail_successfully_helped_your_friend_bargain, "field 'tvSuccessfullyBargain'", TextView.class);
    target.tvNumberPeople = Utils.findRequiredViewAsType(source, R.id.tv_bargin_detail_number_people, "field 'tvNumberPeople'", TextView.class);
    target.llBargainingGangLayout = Utils.findRequiredViewAsType(source, R.id.ll_bargin_detail_bargaining_gang, "field 'llBargainingGangLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_bargin_detail_bargining_check_more, "field 'tvBarginingCheckMore' and method 'onClick'");
    target.tvBarginingCheckMore = Utils.castView(view, R.id.tv_bargin_detail_bargining_check_more, "field 'tvBarginingCheckMore'", TextView.class);
    viewCheckMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.shopDetailCommonWebview = Utils.findRequiredViewAsType(source, R.id.bargin_detail_commonwebview_shop_detail, "field 'shopDetailCommonWebview'", CommonWebView.class);
    target.rouleCommonWebview = Utils.findRequiredViewAsType(source, R.id.bargin_detail_commonwebview_roule, "field 'rouleCommonWebview'", CommonWebView.class);
    // The product frame has no field; it is looked up only to send its clicks to onClick.
    view = Utils.findRequiredView(source, R.id.fl_bargin_detail_view_product, "method 'onClick'");
    viewProduct = view;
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
    BarginDetailActivity target = this.target;
    // Stops the bindings from being cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views, so they can be collected
    // along with the layout.
    target.tvCheckeShareJoint = null;
    target.countdownView = null;
    target.filletImageView = null;
    target.tvShopName = null;
    target.tvPriceFlag = null;
    target.tvShopPrice = null;
    target.tvSuccessfulBargining = null;
    target.jinDuProgressBar = null;
    target.tvCut = null;
    target.tvStill = null;
    target.btDeepBargain = null;
    target.btLightGoods = null;
    target.tvSuccessfullyBargain = null;
    target.tvNumberPeople = null;
    target.llBargainingGangLayout = null;
    target.tvBarginingCheckMore = null;
    target.shopDetailCommonWebview = null;
    target.rouleCommonWebview = null;

    // Removing the listeners means the views no longer hold the activity through them.
    viewInvite.setOnClickListener(null);
    viewInvite = null;
    viewGrab.setOnClickListener(null);
    viewGrab = null;
    viewCheckMore.setOnClickListener(null);
    viewCheckMore = null;
    viewProduct.setOnClickListener(null);
    viewProduct = null;
  }
}
