/*
 * Wires BinderUserPhoneActivity's two inputs and its code button to the layout, and routes clicks
 * on the confirm and code buttons to the activity's onClick. Each listener is ButterKnife's
 * DebouncingOnClickListener, which filters rapid repeats before the activity's own ClickUtils
 * check runs. unbind nulls the fields, removes both listeners and drops the target; calling it
 * twice throws IllegalStateException.
 */
package com.ixtalin.mall.ui.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtalin.mall.R;

public class BinderUserPhoneActivity_ViewBinding implements Unbinder {
  private BinderUserPhoneActivity target;

  /**
   * Kept only so that unbind can remove this view's listener.
   */
  private View viewConfirmBinding;

  private View viewGetVerificationCode;

  @UiThread
  public BinderUserPhoneActivity_ViewBinding(BinderUserPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BinderUserPhoneActivity_ViewBinding(final BinderUserPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_binder_user_phone_phone, "field 'etPhone'", EditText.class);
    target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_binder_user_phone_verification_code, "field 'etVerificationCode'", EditText.class);
    // One lookup serves both the field and the click listener; the message names both uses in case
    // the view is missing.
    view = Utils.findRequiredView(source, R.id.tv_binder_user_phone_get_verification_code, "field 'tvVerificationCode' and method 'onClick'");
    // castView checks that the view found is a TextView.
    target.tvVerificationCode = Utils.castView(view, R.id.tv_binder_user_phone_get_verification_code, "field 'tvVerificationCode'", TextView.class);
    viewGetVerificationCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The confirm button has no field on the activity; only its listener and this reference exist.
    view = Utils.findRequiredView(source, R.id.bt_binder_user_phone_confirm_binding, "method 'onClick'");
    viewConfirmBinding = view;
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
    BinderUserPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etVerificationCode = null;
    target.tvVerificationCode = null;

    // Removing the listeners stops clicks from reaching the activity after unbinding.
    viewGetVerificationCode.setOnClickListener(null);
    viewGetVerificationCode = null;
    viewConfirmBinding.setOnClickListener(null);
    viewConfirmBinding = null;
  }
}
