/*
 * Binds the shopping-cart fragment's views to its fields and routes taps on five views to its
 * single onClick method. The constructor looks up each required view by id under the source view,
 * casts it where a field is typed, and stores it on the fragment. Each clickable view is also kept
 * in a field here, so that unbind can detach its listener later. unbind reverses the work, and a
 * second call fails because the stored target is cleared first.
 */
package com.ixtalin.mall.ui.fragment.main;

import android.view.View;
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
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.SuperSmartRefreshPreLoadRecyclerView;

public class ShoppingCarFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment being bound; it is set to null in unbind, which is also how a repeated
   * unbind is detected.
   */
  private ShoppingCarFragment target;

  /**
   * Holds the click-bound view so that unbind can remove its listener; the other four view fields
   * below do the same for their ids.
   */
  private View carManagerView;

  private View placeAnOrderView;

  private View choseView;

  private View collectView;

  private View deleteView;

  @UiThread
  public ShoppingCarFragment_ViewBinding(final ShoppingCarFragment target, View source) {
    this.target = target;

    target.superSmartRefreshPreLoadRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_main_three_superrefresh, "field 'superSmartRefreshPreLoadRecyclerView'", SuperSmartRefreshPreLoadRecyclerView.class);
    target.cslHeaderLayout = Utils.findRequiredViewAsType(source, R.id.csl_fragment_shoppingcar_headerview, "field 'cslHeaderLayout'", ConstraintLayout.class);
    target.cslOrderNowLayout = Utils.findRequiredViewAsType(source, R.id.csl_fragment_shoppingcar_order_now, "field 'cslOrderNowLayout'", ConstraintLayout.class);
    target.llCollectDeleteLayout = Utils.findRequiredViewAsType(source, R.id.ll_fragment_shoppingcar_collect_delete, "field 'llCollectDeleteLayout'", LinearLayout.class);
    View view;
    // The lookup is required: if the id is missing from the layout, ButterKnife throws an
    // exception that includes the description string, instead of returning null.
    view = Utils.findRequiredView(source, R.id.tv_fragment_shopping_car_manager, "field 'tvCarManager' and method 'onClick'");
    target.tvCarManager = Utils.castView(view, R.id.tv_fragment_shopping_car_manager, "field 'tvCarManager'", TextView.class);
    carManagerView = view;
    // ButterKnife's debouncing listener filters out rapid repeated taps before doClick runs; every
    // bound view forwards to the same onClick, so that method must tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fragment_shoppingcar_place_an_order, "field 'tvPlaceAnOrder' and method 'onClick'");
    target.tvPlaceAnOrder = Utils.castView(view, R.id.tv_fragment_shoppingcar_place_an_order, "field 'tvPlaceAnOrder'", TextView.class);
    placeAnOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llShoppingcarMoney = Utils.findRequiredViewAsType(source, R.id.ll_fragment_shoppingcar_money, "field 'llShoppingcarMoney'", LinearLayout.class);
    target.tvMoneyIcon = Utils.findRequiredViewAsType(source, R.id.tv_fragment_shopping_car_money_icon, "field 'tvMoneyIcon'", TextView.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_fragment_shoppingcar_money, "field 'tvTotalMoney'", TextView.class);
    target.tvBuycarnum = Utils.findRequiredViewAsType(source, R.id.tv_fragment_shoppingcar_buycarnum, "field 'tvBuycarnum'", TextView.class);
    target.ivCircle = Utils.findRequiredViewAsType(source, R.id.iv_fragment_shopping_car_circle, "field 'ivCircle'", ImageView.class);
    target.tvHaschosed = Utils.findRequiredViewAsType(source, R.id.tv_fragment_shoppingcar_haschosed, "field 'tvHaschosed'", TextView.class);
    // This view has no field on the fragment and is found only to attach the click handler; the
    // collect and delete views below are bound the same way.
    view = Utils.findRequiredView(source, R.id.fl_fragment_shoppingcar_chose, "method 'onClick'");
    choseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fragment_shoppingcar_collect, "method 'onClick'");
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fragment_shoppingcar_delete, "method 'onClick'");
    deleteView = view;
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
    ShoppingCarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are reset, so a second unbind call hits the check
    // above and throws.
    this.target = null;

    target.superSmartRefreshPreLoadRecyclerView = null;
    target.cslHeaderLayout = null;
    target.cslOrderNowLayout = null;
    target.llCollectDeleteLayout = null;
    target.tvCarManager = null;
    target.tvPlaceAnOrder = null;
    target.llShoppingcarMoney = null;
    target.tvMoneyIcon = null;
    target.tvTotalMoney = null;
    target.tvBuycarnum = null;
    target.ivCircle = null;
    target.tvHaschosed = null;

    // Removing the listeners stops these views from keeping references to the fragment through the
    // anonymous click handlers after unbind.
    carManagerView.setOnClickListener(null);
    carManagerView = null;
    placeAnOrderView.setOnClickListener(null);
    placeAnOrderView = null;
    choseView.setOnClickListener(null);
    choseView = null;
    collectView.setOnClickListener(null);
    collectView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
