/*
 * Connects an EvaluateActivity to the views of its layout and later disconnects it, as a
 * butterknife Unbinder. The constructor looks up each view by resource id under a root view and
 * stores it in the activity's fields. It also gives the ten rating images and the submit button a
 * click listener that forwards to the activity's onClick. unbind then clears those fields and
 * listeners. The two calls must run in that order, and unbind can run only once, because the
 * target reference guards both.
 */
package com.ixtalin.mall.ui.activity.order;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

public class EvaluateActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind sets this to null, which marks the binding as
   * spent.
   */
  private EvaluateActivity target;

  /**
   * Each view* field keeps a clicked view so unbind can remove the listener placed on it; once
   * unbind has nulled the activity's fields, these are the binding's only handles on those views.
   */
  private View viewCommodityQualityStart0;

  private View viewCommodityQualityStart1;

  private View viewCommodityQualityStart2;

  private View viewCommodityQualityStart3;

  private View viewCommodityQualityStart4;

  private View viewServiceAttitudeStart0;

  private View viewServiceAttitudeStart1;

  private View viewServiceAttitudeStart2;

  private View viewServiceAttitudeStart3;

  private View viewServiceAttitudeStart4;

  private View viewImmediateEvaluation;

  /**
   * Uses the window's decor view as the search root, so every id may sit anywhere in the window.
   * The content layout must already be set, or the first required lookup throws.
   */
  @UiThread
  public EvaluateActivity_ViewBinding(EvaluateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against an explicit root view. findRequiredView throws IllegalStateException, naming the
   * field from the description string, when the id is absent; castView throws when the view is not
   * of the expected class. A layout change that drops or retypes one of these ids therefore fails
   * here, at bind time, rather than later as a null.
   */
  @UiThread
  public EvaluateActivity_ViewBinding(final EvaluateActivity target, View source) {
    this.target = target;

    View view;
    // Each rating image takes the same steps: find it, cast it into the activity's field, remember
    // it for unbind, then attach a listener.
    view = Utils.findRequiredView(source, R.id.iv_evaluate_commodity_quality_start_0, "field 'ivCommodityQualityStart0' and method 'onClick'");
    target.ivCommodityQualityStart0 = Utils.castView(view, R.id.iv_evaluate_commodity_quality_start_0, "field 'ivCommodityQualityStart0'", ImageView.class);
    viewCommodityQualityStart0 = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier click from any such
    // listener is still pending, so a fast double tap reaches onClick once. All clickable views
    // share target.onClick, which must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_evaluate_commodity_quality_start_1, "field 'ivCommodityQualityStart1' and method 'onClick'");
    target.ivCommodityQualityStart1 = Utils.castView(view, R.id.iv_evaluate_commodity_quality_start_1, "field 'ivCommodityQualityStart1'", ImageView.class);
    viewCommodityQualityStart1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_evaluate_commodity_quality_start_2, "field 'ivCommodityQualityStart2' and method 'onClick'");
    target.ivCommodityQualityStart2 = Utils.castView(view, R.id.iv_evaluate_commodity_quality_start_2, "field 'ivCommodityQualityStart2'", ImageView.class);
    viewCommodityQualityStart2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_evaluate_commodity_quality_start_3, "field 'ivCommodityQualityStart3' and method 'onClick'");
    target.ivCommodityQualityStart3 = Utils.castView(view, R.id.iv_evaluate_commodity_quality_start_3, "field 'ivCommodityQualityStart3'", ImageView.class);
    viewCommodityQualityStart3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_evaluate_commodity_quality_start_4, "field 'ivCommodityQualityStart4' and method 'onClick'");
    target.ivCommodityQualityStart4 = Utils.castView(view, R.id.iv_evaluate_commodity_quality_start_4, "field 'ivCommodityQualityStart4'", ImageView.class);
    viewCommodityQualityStart4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Text labels are bound by type only and get no listener, so unbind just nulls their fields.
    target.tvCommodityQuality = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_commodity_quality, "field 'tvCommodityQuality'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_evaluate_service_attitude_start_0, "field 'ivServiceAttitudeStart0' and method 'onClick'");
    target.ivServiceAttitudeStart0 = Utils.castView(view, R.id.iv_evaluate_service_attitude_start_0, "field 'ivServiceAttitudeStart0'", ImageView.class);
    viewServiceAttitudeStart0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_evaluate_service_attitude_start_1, "field 'ivServiceAttitudeStart1' and method 'onClick'");
    target.ivServiceAttitudeStart1 = Utils.castView(view, R.id.iv_evaluate_service_attitude_start_1, "field 'ivServiceAttitudeStart1'", ImageView.class);
    viewServiceAttitudeStart1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_evaluate_service_attitude_start_2, "field 'ivServiceAttitudeStart2' and method 'onClick'");
    target.ivServiceAttitudeStart2 = Utils.castView(view, R.id.iv_evaluate_service_attitude_start_2, "field 'ivServiceAttitudeStart2'", ImageView.class);
    viewServiceAttitudeStart2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_evaluate_service_attitude_start_3, "field 'ivServiceAttitudeStart3' and method 'onClick'");
    target.ivServiceAttitudeStart3 = Utils.castView(view, R.id.iv_evaluate_service_attitude_start_3, "field 'ivServiceAttitudeStart3'", ImageView.class);
    viewServiceAttitudeStart3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_evaluate_service_attitude_start_4, "field 'ivServiceAttitudeStart4' and method 'onClick'");
    target.ivServiceAttitudeStart4 = Utils.castView(view, R.id.iv_evaluate_service_attitude_start_4, "field 'ivServiceAttitudeStart4'", ImageView.class);
    viewServiceAttitudeStart4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvServiceAttitude = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_service_attitude, "field 'tvServiceAttitude'", TextView.class);
    // The input field and list use the same required lookup; a missing id here also aborts the
    // whole binding.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_evaluate_content, "field 'etContent'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.evaluate_recyclerview, "field 'recyclerView'", RecyclerView.class);
    // The submit button goes through the same onClick as the rating images, so the activity tells
    // it apart by R.id.bt_evaluate_immediate_evaluation.
    view = Utils.findRequiredView(source, R.id.bt_evaluate_immediate_evaluation, "field 'btImmediateEvaluation' and method 'onClick'");
    target.btImmediateEvaluation = Utils.castView(view, R.id.bt_evaluate_immediate_evaluation, "field 'btImmediateEvaluation'", Button.class);
    viewImmediateEvaluation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llShopListLayout = Utils.findRequiredViewAsType(source, R.id.ll_evaluate_shop_list, "field 'llShopListLayout'", LinearLayout.class);
  }

  /**
   * The target check makes a second call throw IllegalStateException instead of reaching the
   * already nulled view fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    EvaluateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the guard above trips on any later call.
    this.target = null;

    // Nulling the activity's fields stops it from holding views after teardown; any activity code
    // that reads them afterwards sees null.
    target.ivCommodityQualityStart0 = null;
    target.ivCommodityQualityStart1 = null;
    target.ivCommodityQualityStart2 = null;
    target.ivCommodityQualityStart3 = null;
    target.ivCommodityQualityStart4 = null;
    target.tvCommodityQuality = null;
    target.ivServiceAttitudeStart0 = null;
    target.ivServiceAttitudeStart1 = null;
    target.ivServiceAttitudeStart2 = null;
    target.ivServiceAttitudeStart3 = null;
    target.ivServiceAttitudeStart4 = null;
    target.tvServiceAttitude = null;
    target.etContent = null;
    target.recyclerView = null;
    target.btImmediateEvaluation = null;
    target.llShopListLayout = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which
    // captures target. The view fields are then nulled so this object keeps no view either.
    viewCommodityQualityStart0.setOnClickListener(null);
    viewCommodityQualityStart0 = null;
    viewCommodityQualityStart1.setOnClickListener(null);
    viewCommodityQualityStart1 = null;
    viewCommodityQualityStart2.setOnClickListener(null);
    viewCommodityQualityStart2 = null;
    viewCommodityQualityStart3.setOnClickListener(null);
    viewCommodityQualityStart3 = null;
    viewCommodityQualityStart4.setOnClickListener(null);
    viewCommodityQualityStart4 = null;
    viewServiceAttitudeStart0.setOnClickListener(null);
    viewServiceAttitudeStart0 = null;
    viewServiceAttitudeStart1.setOnClickListener(null);
    viewServiceAttitudeStart1 = null;
    viewServiceAttitudeStart2.setOnClickListener(null);
    viewServiceAttitudeStart2 = null;
    viewServiceAttitudeStart3.setOnClickListener(null);
    viewServiceAttitudeStart3 = null;
    viewServiceAttitudeStart4.setOnClickListener(null);
    viewServiceAttitudeStart4 = null;
    viewImmediateEvaluation.setOnClickListener(null);
    viewImmediateEvaluation = null;
  }
}
