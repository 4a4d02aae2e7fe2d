/*
 * Binds AddAccountFragmentTwo's four views from an inflated layout and routes clicks on the code
 * view to the fragment's onClick; unbind reverses both.
 */
package com.ixtalin.mall.ui.fragment.user.addaccount;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtalin.mall.R;

public class AddAccountFragmentTwo_ViewBinding implements Unbinder {
  private AddAccountFragmentTwo target;

  private View verificationView;

  @UiThread
  public AddAccountFragmentTwo_ViewBinding(final AddAccountFragmentTwo target, View source) {
    this.target = target;

    View view;
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.activity_add_account_realname_wechat, "field 'etAccount'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.activity_add_account_account_wechat, "field 'etPhone'", EditText.class);
    // This view is both the tvVerificationCode field and the click source, so it is also kept in
    // verificationView to detach its listener on unbind.
    view = Utils.findRequiredView(source, R.id.activity_add_account_verification_code, "field 'tvVerificationCode' and method 'onClick'");
    target.tvVerificationCode = Utils.castView(view, R.id.activity_add_account_verification_code, "field 'tvVerificationCode'", TextView.class);
    verificationView = view;
    // The ButterKnife debouncing listener drops clicks that arrive in quick succession before
    // onClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etSmsVerificationCode = Utils.findRequiredViewAsType(source, R.id.activity_add_account_et_wechat, "field 'etSmsVerificationCode'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAccountFragmentTwo target = this.target;
    // target doubles as the bound flag, so a second unbind throws and callers must unbind exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAccount = null;
    target.etPhone = null;
    target.tvVerificationCode = null;
    target.etSmsVerificationCode = null;

    // Clearing the listener drops the anonymous listener's reference to the fragment, which the
    // view would otherwise still hold.
    verificationView.setOnClickListener(null);
    verificationView = null;
  }
}
