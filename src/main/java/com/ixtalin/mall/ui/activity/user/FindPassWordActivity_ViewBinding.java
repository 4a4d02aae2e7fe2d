/*
 * Binds the views of a password-recovery screen to fields of FindPassWordActivity and sends taps
 * on three of them to its onClick. The constructor finds each view by id in the source hierarchy.
 * It keeps the three clickable views in its own fields so their listeners can be removed later.
 * unbind reverses all of this and may run only once per binding.
 */
package com.ixtalin.mall.ui.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtalin.mall.R;

public class FindPassWordActivity_ViewBinding implements Unbinder {
  private FindPassWordActivity target;
  private View tvVerificationView;
  private View signinView;
  private View loginNowView;

  @UiThread
  public FindPassWordActivity_ViewBinding(FindPassWordActivity target) {
    // With no explicit source, lookups start at the window's decor view, so the activity's layout
    // must already be set when this runs or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPassWordActivity_ViewBinding(final FindPassWordActivity target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.activity_register_et_phone, "field 'etPhone'", EditText.class);
    target.etVerification = Utils.findRequiredViewAsType(source, R.id.activity_register_et_verification, "field 'etVerification'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.activity_register_et_password, "field 'etPassword'", EditText.class);
    // This view is both a bound field and a click target, so it is found once as a plain View and
    // then cast; the uncast reference is kept for unbinding.
    view = Utils.findRequiredView(source, R.id.activity_register_tv_get_verification, "field 'tvVerification' and method 'onClick'");
    target.tvVerification = Utils.castView(view, R.id.activity_register_tv_get_verification, "field 'tvVerification'", TextView.class);
    tvVerificationView = view;
    // Each listener passes the tapped view to the one target.onClick, which must tell the three
    // sources apart by the view it receives; the debouncing base class drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivFindPasswordLogo = Utils.findRequiredViewAsType(source, R.id.iv_find_password_logo, "field 'ivFindPasswordLogo'", ImageView.class);
    target.ivFindPasswordBgi = Utils.findRequiredViewAsType(source, R.id.iv_find_password_bgi, "field 'ivFindPasswordBgi'", ImageView.class);
    // No activity field holds this view; it is kept only in signinView so its listener can be
    // cleared in unbind.
    view = Utils.findRequiredView(source, R.id.actvity_register_tv_signin, "method 'onClick'");
    signinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.actvity_register_tv_login_now, "method 'onClick'");
    loginNowView = view;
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
    FindPassWordActivity target = this.target;
    // A second call throws instead of silently doing nothing, because the first call set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etVerification = null;
    target.etPassword = null;
    target.tvVerification = null;
    target.ivFindPasswordLogo = null;
    target.ivFindPasswordBgi = null;

    // Clearing the listeners removes the anonymous classes' references to target, which would
    // otherwise stay reachable through the views.
    tvVerificationView.setOnClickListener(null);
    tvVerificationView = null;
    signinView.setOnClickListener(null);
    signinView = null;
    loginNowView.setOnClickListener(null);
    loginNowView = null;
  }
}
