/*
 * Binds the pre-loading refresh recycler into FightTogetherActivity by id and clears the field on
 * unbind. The lookup is required, so a layout lacking the id fails at binding time rather than
 * later with a null field.
 */
package com.ixtalin.mall.ui.activity.shop;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalin.mall.R;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.SuperSmartRefreshPreLoadRecyclerView;

public class FightTogetherActivity_ViewBinding implements Unbinder {
  private FightTogetherActivity target;

  @UiThread
  public FightTogetherActivity_ViewBinding(FightTogetherActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FightTogetherActivity_ViewBinding(FightTogetherActivity target, View source) {
    this.target = target;

    target.superSmartRefreshPreLoadRecyclerView = Utils.findRequiredViewAsType(source, R.id.fight_together_super_pre_load_recyclerview, "field 'superSmartRefreshPreLoadRecyclerView'", SuperSmartRefreshPreLoadRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FightTogetherActivity target = this.target;
    // A null target means unbind has already run, so a second call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.superSmartRefreshPreLoadRecyclerView = null;
  }
}
