/*
 * Butter Knife binding for PayH5WebViewActivity. The constructors look up ll_pay_h5_layout under
 * the given root, which defaults to the window's decor view, and store it in linearLayout;
 * findRequiredViewAsType fails if it is absent or of another type. unbind clears the field and
 * throws if it is called a second time.
 */
package com.ixtalin.mall.ui.activity.pay;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalin.mall.R;

public class PayH5WebViewActivity_ViewBinding implements Unbinder {
  private PayH5WebViewActivity activity;

  @UiThread
  public PayH5WebViewActivity_ViewBinding(PayH5WebViewActivity activity2) {
    this(activity2, activity2.getWindow().getDecorView());
  }

  @UiThread
  public PayH5WebViewActivity_ViewBinding(PayH5WebViewActivity activity2, View source) {
    this.activity = activity2;
    activity2.linearLayout = Utils.findRequiredViewAsType(source, R.id.ll_pay_h5_layout, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayH5WebViewActivity activity2 = this.activity;
    if (activity2 == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;
    activity2.linearLayout = null;
  }
}
