/*
 * Connects PersonalCenterFragment's annotated fields and click handler to the inflated layout. The
 * constructor looks up every bound view by ID, assigns it to the fragment's field, and wires seven
 * views to the fragment's onClick. It keeps those seven views in its own fields so that unbind can
 * detach their listeners. unbind clears the fragment's fields and those listeners, and a second
 * call throws. The avatar and the three account cards are not wired here; the fragment sets their
 * listeners itself in initViews.
 */
package com.ixtalin.mall.ui.fragment.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtalin.mall.R;

public class PersonalCenterFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is what makes a repeated unbind fail.
   */
  private PersonalCenterFragment target;

  /**
   * Held only so unbind can remove this view's listener; the six view fields below serve the same
   * purpose.
   */
  private View settingClickView;

  private View allOrderClickView;

  private View daifukuanClickView;

  private View daifahuoClickView;

  private View daishouhuoClickView;

  private View daipingjiaClickView;

  private View shouhouClickView;

  @UiThread
  public PersonalCenterFragment_ViewBinding(final PersonalCenterFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup raises an error naming the quoted field when the ID is absent from the
    // layout or the view has another type. A layout change therefore fails at bind time rather
    // than as a later NullPointerException.
    target.ivHeadPortrait = Utils.findRequiredViewAsType(source, R.id.fragment_person_center_iv_head_portrait, "field 'ivHeadPortrait'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.fragment_person_center_tv_nickname, "field 'tvNickname'", TextView.class);
    // The settings icon is both a field and a click target, so the view is found once, cast for
    // the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.fragment_person_center_iv_seting, "field 'ivSeting' and method 'onClick'");
    target.ivSeting = Utils.castView(view, R.id.fragment_person_center_iv_seting, "field 'ivSeting'", ImageView.class);
    settingClickView = view;
    // The debouncing wrapper filters rapid repeated clicks before forwarding them to the
    // fragment's onClick, which also runs its own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvId = Utils.findRequiredViewAsType(source, R.id.fragment_person_center_tv_id, "field 'tvId'", TextView.class);
    target.llSurplusMoney = Utils.findRequiredViewAsType(source, R.id.fragment_person_center_ll_surplus_money, "field 'llSurplusMoney'", LinearLayout.class);
    target.tvSurplusMoney = Utils.findRequiredViewAsType(source, R.id.fragment_person_center_tv_surplus_money, "field 'tvSurplusMoney'", TextView.class);
    target.llCurrentCommission = Utils.findRequiredViewAsType(source, R.id.fragment_person_center_ll_current_commission, "field 'llCurrentCommission'", LinearLayout.class);
    target.tvCurrentCommission = Utils.findRequiredViewAsType(source, R.id.fragment_person_center_tv_current_commission, "field 'tvCurrentCommission'", TextView.class);
    target.llCoupon = Utils.findRequiredViewAsType(source, R.id.fragment_person_center_ll_coupon, "field 'llCoupon'", LinearLayout.class);
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.fragment_person_center_tv_coupon, "field 'tvCoupon'", TextView.class);
    // The all-orders text uses the same steps: find it, cast it and attach the listener.
    view = Utils.findRequiredView(source, R.id.fragment_person_center_tv_all_order, "field 'tvAllOrder' and method 'onClick'");
    target.tvAllOrder = Utils.castView(view, R.id.fragment_person_center_tv_all_order, "field 'tvAllOrder'", TextView.class);
    allOrderClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerViewMyService = Utils.findRequiredViewAsType(source, R.id.fragment_person_center_rl_my_services, "field 'recyclerViewMyService'", RecyclerView.class);
    target.flHeaderViewLyaout = Utils.findRequiredViewAsType(source, R.id.fl_fragment_person_center_headerview, "field 'flHeaderViewLyaout'", FrameLayout.class);
    target.tvDaifukuanNumber = Utils.findRequiredViewAsType(source, R.id.tv_fragment_person_center_daifukuan_number, "field 'tvDaifukuanNumber'", TextView.class);
    target.tvDaifahuoNumber = Utils.findRequiredViewAsType(source, R.id.tv_fragment_person_center_daifahuo_number, "field 'tvDaifahuoNumber'", TextView.class);
    target.tvDaishouhuoNumber = Utils.findRequiredViewAsType(source, R.id.tv_fragment_person_center_daishouhuo_number, "field 'tvDaishouhuoNumber'", TextView.class);
    target.tvDaipingjiaNumber = Utils.findRequiredViewAsType(source, R.id.tv_fragment_person_center_daipingjia_number, "field 'tvDaipingjiaNumber'", TextView.class);
    target.tvShouhouNumber = Utils.findRequiredViewAsType(source, R.id.tv_fragment_person_center_shouhou_number, "field 'tvShouhouNumber'", TextView.class);
    target.tvTabOne = Utils.findRequiredViewAsType(source, R.id.tv_fragment_person_center_tab_one, "field 'tvTabOne'", TextView.class);
    target.tvTabTwo = Utils.findRequiredViewAsType(source, R.id.tv_fragment_person_center_tab_two, "field 'tvTabTwo'", TextView.class);
    target.tvTabthree = Utils.findRequiredViewAsType(source, R.id.tv_fragment_person_center_tab_three, "field 'tvTabthree'", TextView.class);
    target.llLelvelLayout = Utils.findRequiredViewAsType(source, R.id.ll_fragment_person_center_lelvel, "field 'llLelvelLayout'", LinearLayout.class);
    // The five order-status frames have no fields, so only a listener is attached; onClick tells
    // them apart by view ID.
    view = Utils.findRequiredView(source, R.id.fl_fragment_person_center_daifukuan, "method 'onClick'");
    daifukuanClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_fragment_person_center_daifahuo, "method 'onClick'");
    daifahuoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_fragment_person_center_daishouhuo, "method 'onClick'");
    daishouhuoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_fragment_person_center_daipingjia, "method 'onClick'");
    daipingjiaClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_fragment_person_center_icon_order_shouhou, "method 'onClick'");
    shouhouClickView = view;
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
    PersonalCenterFragment target = this.target;
    // Clearing target before the fields means a second unbind throws IllegalStateException instead
    // of running the clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the fragment's view fields are null, so fragment code that may run after the
    // view is gone, such as applyHeaderStyle, has to check for null.
    target.ivHeadPortrait = null;
    target.tvNickname = null;
    target.ivSeting = null;
    target.tvId = null;
    target.llSurplusMoney = null;
    target.tvSurplusMoney = null;
    target.llCurrentCommission = null;
    target.tvCurrentCommission = null;
    target.llCoupon = null;
    target.tvCoupon = null;
    target.tvAllOrder = null;
    target.recyclerViewMyService = null;
    target.flHeaderViewLyaout = null;
    target.tvDaifukuanNumber = null;
    target.tvDaifahuoNumber = null;
    target.tvDaishouhuoNumber = null;
    target.tvDaipingjiaNumber = null;
    target.tvShouhouNumber = null;
    target.tvTabOne = null;
    target.tvTabTwo = null;
    target.tvTabthree = null;
    target.llLelvelLayout = null;

    // Removing the listeners stops the views from holding the anonymous listeners, each of which
    // captures the fragment.
    settingClickView.setOnClickListener(null);
    settingClickView = null;
    allOrderClickView.setOnClickListener(null);
    allOrderClickView = null;
    daifukuanClickView.setOnClickListener(null);
    daifukuanClickView = null;
    daifahuoClickView.setOnClickListener(null);
    daifahuoClickView = null;
    daishouhuoClickView.setOnClickListener(null);
    daishouhuoClickView = null;
    daipingjiaClickView.setOnClickListener(null);
    daipingjiaClickView = null;
    shouhouClickView.setOnClickListener(null);
    shouhouClickView = null;
  }
}
