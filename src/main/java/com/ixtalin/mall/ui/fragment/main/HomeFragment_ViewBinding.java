/*
 * Connects HomeFragment's view fields to views in the inflated layout and routes taps on the
 * search row to its onClick. The constructor looks up each required id in the source view and
 * fails with the quoted field description if a view is missing or has the wrong type. unbind
 * reverses this by nulling the fields and removing the listener, and it can succeed only once.
 */
package com.ixtalin.mall.ui.fragment.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtalin.mall.R;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.SuperSmartRefreshRecyclerView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Kept so unbind can remove the click listener after the target's own field has been cleared.
   */
  private View llSearchView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.superSmartRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_main_one_super_smart_refresh_recyclerview, "field 'superSmartRefreshRecyclerView'", SuperSmartRefreshRecyclerView.class);
    target.constraintLayoutHeaderTitle = Utils.findRequiredViewAsType(source, R.id.csl_fragment_home_title, "field 'constraintLayoutHeaderTitle'", ConstraintLayout.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_fragment_home_logo, "field 'ivLogo'", ImageView.class);
    target.tvSearchKeywords = Utils.findRequiredViewAsType(source, R.id.tv_fragment_home_shop_search_keywords, "field 'tvSearchKeywords'", TextView.class);
    // The view is looked up once and serves both the llSearch field and the click listener, which
    // is why the error text names both.
    view = Utils.findRequiredView(source, R.id.ll_fragment_home_search, "field 'llSearch' and method 'onClick'");
    target.llSearch = Utils.castView(view, R.id.ll_fragment_home_search, "field 'llSearch'", LinearLayout.class);
    llSearchView = view;
    // The debouncing listener ignores further clicks until the current one has finished passing
    // through the main thread's message loop.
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
    HomeFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of touching stale fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.superSmartRefreshRecyclerView = null;
    target.constraintLayoutHeaderTitle = null;
    target.ivLogo = null;
    target.tvSearchKeywords = null;
    target.llSearch = null;

    llSearchView.setOnClickListener(null);
    llSearchView = null;
  }
}
