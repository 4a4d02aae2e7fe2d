/*
 * Wires the fragment's views: it finds each EditText and the code button in the inflated layout
 * and assigns them to the fragment's fields. Clicks on the button reach the fragment's onClick
 * through a DebouncingOnClickListener. The button is also kept here so unbind can detach its
 * listener. unbind nulls every field it assigned and throws IllegalStateException if called a
 * second time.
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

public class AddAccountFragmentOne_ViewBinding implements Unbinder {
  private AddAccountFragmentOne target;

  /**
   * Kept so unbind can remove the click listener after the fragment's own field has been cleared.
   */
  private View verificationCodeView;

  @UiThread
  public AddAccountFragmentOne_ViewBinding(final AddAccountFragmentOne target, View source) {
    this.target = target;

    View view;
    target.etCardholder = Utils.findRequiredViewAsType(source, R.id.activity_add_account_et_cardholder, "field 'etCardholder'", EditText.class);
    target.etCardnumber = Utils.findRequiredViewAsType(source, R.id.activity_add_account_et_cardnumber, "field 'etCardnumber'", EditText.class);
    target.etInputOpenAccountBank = Utils.findRequiredViewAsType(source, R.id.activity_add_account_tv_bank, "field 'etInputOpenAccountBank'", EditText.class);
    target.etBankDeposit = Utils.findRequiredViewAsType(source, R.id.activity_add_account_tv_bank_deposit, "field 'etBankDeposit'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.activity_add_account_et_phone, "field 'etPhone'", EditText.class);
    // The button is looked up once as a plain View. That single lookup serves both the typed field
    // and the click hook.
    view = Utils.findRequiredView(source, R.id.activity_add_account_verification_code, "field 'tvVerificationCode' and method 'onClick'");
    target.tvVerificationCode = Utils.castView(view, R.id.activity_add_account_verification_code, "field 'tvVerificationCode'", TextView.class);
    verificationCodeView = view;
    // The debouncing listener drops rapid repeat clicks before they reach the fragment's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.activity_add_account_et_verification_code, "field 'etVerificationCode'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAccountFragmentOne target = this.target;
    // Allows a single unbind. target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCardholder = null;
    target.etCardnumber = null;
    target.etInputOpenAccountBank = null;
    target.etBankDeposit = null;
    target.etPhone = null;
    target.tvVerificationCode = null;
    target.etVerificationCode = null;

    // Detaches the anonymous listener, which captures the fragment, so the button no longer
    // references it.
    verificationCodeView.setOnClickListener(null);
    verificationCodeView = null;
  }
}
