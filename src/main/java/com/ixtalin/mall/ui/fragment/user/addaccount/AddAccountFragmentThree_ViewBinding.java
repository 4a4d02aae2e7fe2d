/*
 * Finds the name, account, phone and code fields and the code button in the inflated layout, and
 * assigns them to the fragment. Button clicks go to the fragment's onClick through a
 * DebouncingOnClickListener. unbind nulls each assigned field, detaches the listener, and throws
 * on a second call.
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

public class AddAccountFragmentThree_ViewBinding implements Unbinder {
  private AddAccountFragmentThree target;

  /**
   * Kept so unbind can remove the click listener.
   */
  private View verificationCodeView;

  @UiThread
  public AddAccountFragmentThree_ViewBinding(final AddAccountFragmentThree target, View source) {
    this.target = target;

    View view;
    target.etRealname = Utils.findRequiredViewAsType(source, R.id.activity_add_account_realname_wechat, "field 'etRealname'", EditText.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_fragment_add_account_three_account, "field 'etAccount'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.activity_add_account_account_wechat, "field 'etPhone'", EditText.class);
    // A single lookup serves both the typed field and the click hook.
    view = Utils.findRequiredView(source, R.id.activity_add_account_verification_code, "field 'tvVerificationCode' and method 'onClick'");
    target.tvVerificationCode = Utils.castView(view, R.id.activity_add_account_verification_code, "field 'tvVerificationCode'", TextView.class);
    verificationCodeView = view;
    // Drops rapid repeat clicks before onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.activity_add_account_et_wechat, "field 'etVerificationCode'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAccountFragmentThree target = this.target;
    // Only one unbind is allowed; target is nulled right after.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etRealname = null;
    target.etAccount = null;
    target.etPhone = null;
    target.tvVerificationCode = null;
    target.etVerificationCode = null;

    // Removes the listener, which captures the fragment, so the button stops referencing it.
    verificationCodeView.setOnClickListener(null);
    verificationCodeView = null;
  }
}
