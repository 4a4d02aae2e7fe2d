/*
 * Connects an OrderActivity to its layout views as a butterknife Unbinder. The constructor looks
 * up the summary text, the five title rows with their counts, titles and indicator views, and the
 * pager under a root view, and writes them into the activity's fields. Only the five title rows
 * get click listeners, each forwarding to the activity's onClick. unbind nulls those fields and
 * removes the listeners, and it can run only once.
 */
package com.ixtalin.mall.ui.activity.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtalin.mall.R;

public class OrderActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses it as the already-cleared guard.
   */
  private OrderActivity target;

  /**
   * Title rows kept so unbind can take their listeners off.
   */
  private View viewOrderTitle0;

  private View viewOrderTitle1;

  private View viewOrderTitle2;

  private View viewOrderTitle3;

  private View viewOrderTitle4;

  /**
   * Searches the whole window's decor view, so the content layout must already be set; a missing
   * id makes findRequiredView throw.
   */
  @UiThread
  public OrderActivity_ViewBinding(OrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required. It throws IllegalStateException naming the field if the id is
   * missing, or, for typed lookups, if the view has another class.
   */
  @UiThread
  public OrderActivity_ViewBinding(final OrderActivity target, View source) {
    this.target = target;

    View view;
    target.tvTotalConsumption = Utils.findRequiredViewAsType(source, R.id.tv_order_consumer_order_total_consumption, "field 'tvTotalConsumption'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_order_title_0, "field 'llOrderTitle0' and method 'onClick'");
    target.llOrderTitle0 = Utils.castView(view, R.id.ll_order_title_0, "field 'llOrderTitle0'", LinearLayout.class);
    viewOrderTitle0 = view;
    // The debounced listener forwards to onClick, which identifies the row by view id.
    // OrderActivity's onPageSelected also reaches these listeners through performClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_order_title_1, "field 'llOrderTitle1' and method 'onClick'");
    target.llOrderTitle1 = Utils.castView(view, R.id.ll_order_title_1, "field 'llOrderTitle1'", LinearLayout.class);
    viewOrderTitle1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_order_title_2, "field 'llOrderTitle2' and method 'onClick'");
    target.llOrderTitle2 = Utils.castView(view, R.id.ll_order_title_2, "field 'llOrderTitle2'", LinearLayout.class);
    viewOrderTitle2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_order_title_3, "field 'llOrderTitle3' and method 'onClick'");
    target.llOrderTitle3 = Utils.castView(view, R.id.ll_order_title_3, "field 'llOrderTitle3'", LinearLayout.class);
    viewOrderTitle3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_order_title_4, "field 'llOrderTitle4' and method 'onClick'");
    target.llOrderTitle4 = Utils.castView(view, R.id.ll_order_title_4, "field 'llOrderTitle4'", LinearLayout.class);
    viewOrderTitle4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvNumber0 = Utils.findRequiredViewAsType(source, R.id.tv_order_number_0, "field 'tvNumber0'", TextView.class);
    target.tvNumber1 = Utils.findRequiredViewAsType(source, R.id.tv_order_number_1, "field 'tvNumber1'", TextView.class);
    target.tvNumber2 = Utils.findRequiredViewAsType(source, R.id.tv_order_number_2, "field 'tvNumber2'", TextView.class);
    target.tvNumber3 = Utils.findRequiredViewAsType(source, R.id.tv_order_number_3, "field 'tvNumber3'", TextView.class);
    target.tvNumber4 = Utils.findRequiredViewAsType(source, R.id.tv_order_number_4, "field 'tvNumber4'", TextView.class);
    target.tvTitle0 = Utils.findRequiredViewAsType(source, R.id.tv_order_title_0, "field 'tvTitle0'", TextView.class);
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_order_title_1, "field 'tvTitle1'", TextView.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_order_title_2, "field 'tvTitle2'", TextView.class);
    target.tvTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_order_title_3, "field 'tvTitle3'", TextView.class);
    target.tvTitle4 = Utils.findRequiredViewAsType(source, R.id.tv_order_title_4, "field 'tvTitle4'", TextView.class);
    // The indicator fields are plain View, so no cast is needed.
    target.heng0 = Utils.findRequiredView(source, R.id.view_heng_0, "field 'heng0'");
    target.heng1 = Utils.findRequiredView(source, R.id.view_heng_1, "field 'heng1'");
    target.heng2 = Utils.findRequiredView(source, R.id.view_heng_2, "field 'heng2'");
    target.heng3 = Utils.findRequiredView(source, R.id.view_heng_3, "field 'heng3'");
    target.heng4 = Utils.findRequiredView(source, R.id.view_heng_4, "field 'heng4'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.order_view_pager, "field 'viewPager'", ViewPager.class);
  }

  /**
   * A second call throws because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are nulled so it no longer refers to the views; activity code that
    // reads them later gets null.
    target.tvTotalConsumption = null;
    target.llOrderTitle0 = null;
    target.llOrderTitle1 = null;
    target.llOrderTitle2 = null;
    target.llOrderTitle3 = null;
    target.llOrderTitle4 = null;
    target.tvNumber0 = null;
    target.tvNumber1 = null;
    target.tvNumber2 = null;
    target.tvNumber3 = null;
    target.tvNumber4 = null;
    target.tvTitle0 = null;
    target.tvTitle1 = null;
    target.tvTitle2 = null;
    target.tvTitle3 = null;
    target.tvTitle4 = null;
    target.heng0 = null;
    target.heng1 = null;
    target.heng2 = null;
    target.heng3 = null;
    target.heng4 = null;
    target.viewPager = null;

    // Removing the listener drops the view's reference to it, and through it the captured target.
    viewOrderTitle0.setOnClickListener(null);
    viewOrderTitle0 = null;
    viewOrderTitle1.setOnClickListener(null);
    viewOrderTitle1 = null;
    viewOrderTitle2.setOnClickListener(null);
    viewOrderTitle2 = null;
    viewOrderTitle3.setOnClickListener(null);
    viewOrderTitle3 = null;
    viewOrderTitle4.setOnClickListener(null);
    viewOrderTitle4 = null;
  }
}
