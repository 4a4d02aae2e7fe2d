/*
 * Binds the sign-in centre's thirteen views into the activity's fields by id and clears all of
 * them on unbind. Each lookup goes through findRequiredViewAsType, which names the field in its
 * error if the view is absent or of another type. The single-argument constructor searches the
 * activity window's decor view. The second constructor takes any root view, so binding can target
 * another hierarchy. After one unbind, the saved target is null and any further unbind throws
 * IllegalStateException.
 */
package com.ixtalin.mall.ui.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalin.mall.R;

public class SignInCenterActivity_ViewBinding implements Unbinder {
  private SignInCenterActivity target;

  @UiThread
  public SignInCenterActivity_ViewBinding(SignInCenterActivity target) {
    // getWindow().getDecorView() is the root searched, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignInCenterActivity_ViewBinding(SignInCenterActivity target, View source) {
    this.target = target;

    // Each field is filled in turn. The first missing or wrongly typed view throws, and the fields
    // after it stay unset.
    target.ivHeadPortrait = Utils.findRequiredViewAsType(source, R.id.activity_sign_in_center_head_portrait, "field 'ivHeadPortrait'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.activity_sign_in_center_nickname, "field 'tvNickname'", TextView.class);
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.activity_sign_in_center_integral, "field 'tvIntegral'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.activity_sign_in_center_detail, "field 'tvDetail'", TextView.class);
    target.tvCheckIn = Utils.findRequiredViewAsType(source, R.id.activity_sign_in_center_check_in, "field 'tvCheckIn'", TextView.class);
    target.llCycle = Utils.findRequiredViewAsType(source, R.id.activity_sign_in_center_ll_cycle, "field 'llCycle'", LinearLayout.class);
    target.tvDaysThousand = Utils.findRequiredViewAsType(source, R.id.activity_sign_in_center_days_thousand, "field 'tvDaysThousand'", TextView.class);
    target.tvDaysHundred = Utils.findRequiredViewAsType(source, R.id.activity_sign_in_center_days_hundred, "field 'tvDaysHundred'", TextView.class);
    target.tvdaysTen = Utils.findRequiredViewAsType(source, R.id.activity_sign_in_center_days_ten, "field 'tvdaysTen'", TextView.class);
    target.tvDaysSingle = Utils.findRequiredViewAsType(source, R.id.activity_sign_in_center_days_single, "field 'tvDaysSingle'", TextView.class);
    target.tvSeeMore = Utils.findRequiredViewAsType(source, R.id.activity_sign_in_center_see_more, "field 'tvSeeMore'", TextView.class);
    target.tvExplain = Utils.findRequiredViewAsType(source, R.id.activity_sign_in_center_explain, "field 'tvExplain'", TextView.class);
    target.llSignInRecord = Utils.findRequiredViewAsType(source, R.id.activity_sign_in_center_sign_in_record, "field 'llSignInRecord'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInCenterActivity target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared so that views are no longer reachable through the activity after
    // unbinding.
    target.ivHeadPortrait = null;
    target.tvNickname = null;
    target.tvIntegral = null;
    target.tvDetail = null;
    target.tvCheckIn = null;
    target.llCycle = null;
    target.tvDaysThousand = null;
    target.tvDaysHundred = null;
    target.tvdaysTen = null;
    target.tvDaysSingle = null;
    target.tvSeeMore = null;
    target.tvExplain = null;
    target.llSignInRecord = null;
  }
}
