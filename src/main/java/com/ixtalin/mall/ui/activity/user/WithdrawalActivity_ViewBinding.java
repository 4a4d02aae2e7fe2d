/*
 * Looks up the withdrawal screen's views under a root view, stores them in a WithdrawalActivity's
 * fields, and clears them again on unbind. The one-argument constructor uses the activity window's
 * decor view as that root and delegates to the two-argument one, so the activity's content must
 * already be set. Each lookup goes through ButterKnife's Utils, which throws an exception naming
 * the quoted field if the id is absent or the view has another class. The layout must therefore
 * contain all twenty-one ids. unbind may be called only once per instance.
 */
package com.ixtalin.mall.ui.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalin.mall.R;

public class WithdrawalActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets this to null, which is how a second unbind
   * is detected.
   */
  private WithdrawalActivity target;

  @UiThread
  public WithdrawalActivity_ViewBinding(WithdrawalActivity target) {
    // The decor view is the top of the window's hierarchy, so every id in the content layout can
    // be found beneath it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawalActivity_ViewBinding(WithdrawalActivity target, View source) {
    this.target = target;

    // Three fields each follow for bank, WeChat and Alipay: RelativeLayouts, then LinearLayouts,
    // then untyped views.
    target.rlBank = Utils.findRequiredViewAsType(source, R.id.activity_withdrawal_rl_bank, "field 'rlBank'", RelativeLayout.class);
    target.rlWechat = Utils.findRequiredViewAsType(source, R.id.activity_withdrawal_rl_wechat, "field 'rlWechat'", RelativeLayout.class);
    target.rlAlipay = Utils.findRequiredViewAsType(source, R.id.activity_withdrawal_rl_alipay, "field 'rlAlipay'", RelativeLayout.class);
    target.llBank = Utils.findRequiredViewAsType(source, R.id.activity_withdrawal_ll_bank, "field 'llBank'", LinearLayout.class);
    target.llWechat = Utils.findRequiredViewAsType(source, R.id.activity_withdrawal_ll_wechat, "field 'llWechat'", LinearLayout.class);
    target.llAlipay = Utils.findRequiredViewAsType(source, R.id.activity_withdrawal_ll_alipay, "field 'llAlipay'", LinearLayout.class);
    // findRequiredView returns a plain View with no class check, so any view class in the layout
    // satisfies these three fields.
    target.viewBank = Utils.findRequiredView(source, R.id.activity_withdrawal_view_bank, "field 'viewBank'");
    target.viewWechat = Utils.findRequiredView(source, R.id.activity_withdrawal_view_wechat, "field 'viewWechat'");
    target.viewAlipay = Utils.findRequiredView(source, R.id.activity_withdrawal_view_alipay, "field 'viewAlipay'");
    target.balance = Utils.findRequiredViewAsType(source, R.id.activity_withdrawal_balance, "field 'balance'", TextView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.activity_withdrawal_submit, "field 'submit'", TextView.class);
    target.etCardholder = Utils.findRequiredViewAsType(source, R.id.activity_withdrawal_et_cardholder, "field 'etCardholder'", EditText.class);
    target.etCardnumber = Utils.findRequiredViewAsType(source, R.id.activity_withdrawal_et_cardnumber, "field 'etCardnumber'", EditText.class);
    target.tvBank = Utils.findRequiredViewAsType(source, R.id.activity_withdrawal_tv_bank, "field 'tvBank'", TextView.class);
    target.realnameWechat = Utils.findRequiredViewAsType(source, R.id.activity_withdrawal_realname_wechat, "field 'realnameWechat'", EditText.class);
    target.realnameAlipay = Utils.findRequiredViewAsType(source, R.id.activity_withdrawal_realname_alipay, "field 'realnameAlipay'", EditText.class);
    target.etBank = Utils.findRequiredViewAsType(source, R.id.activity_withdrawal_et_bank, "field 'etBank'", EditText.class);
    target.accountWechat = Utils.findRequiredViewAsType(source, R.id.activity_withdrawal_account_wechat, "field 'accountWechat'", EditText.class);
    target.etWechat = Utils.findRequiredViewAsType(source, R.id.activity_withdrawal_et_wechat, "field 'etWechat'", EditText.class);
    target.accountAlipay = Utils.findRequiredViewAsType(source, R.id.activity_withdrawal_account_alipay, "field 'accountAlipay'", EditText.class);
    target.etAlipay = Utils.findRequiredViewAsType(source, R.id.activity_withdrawal_et_alipay, "field 'etAlipay'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The reference is read and cleared before any field is touched, so a second call finds null
    // and throws instead of clearing again.
    WithdrawalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views so the hierarchy is not held
    // after unbind. The list mirrors the constructor's assignments one for one.
    target.rlBank = null;
    target.rlWechat = null;
    target.rlAlipay = null;
    target.llBank = null;
    target.llWechat = null;
    target.llAlipay = null;
    target.viewBank = null;
    target.viewWechat = null;
    target.viewAlipay = null;
    target.balance = null;
    target.submit = null;
    target.etCardholder = null;
    target.etCardnumber = null;
    target.tvBank = null;
    target.realnameWechat = null;
    target.realnameAlipay = null;
    target.etBank = null;
    target.accountWechat = null;
    target.etWechat = null;
    target.accountAlipay = null;
    target.etAlipay = null;
  }
}
