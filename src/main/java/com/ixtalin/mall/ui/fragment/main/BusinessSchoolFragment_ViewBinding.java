/*
 * Connects BusinessSchoolFragment to its inflated layout. The constructor finds required views by
 * id, assigns the fragment's three bound fields, and puts debouncing click listeners on the
 * keyword text and the search button, both of which call target.onClick. unbind undoes all of this
 * and may run only once.
 */
package com.ixtalin.mall.ui.fragment.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtalin.mall.R;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.SuperSmartRefreshRecyclerView;

public class BusinessSchoolFragment_ViewBinding implements Unbinder {
  private BusinessSchoolFragment target;

  /**
   * Kept only so unbind can remove the listener it set.
   */
  private View viewKeyword;

  private View viewSearch;

  @UiThread
  public BusinessSchoolFragment_ViewBinding(final BusinessSchoolFragment target, View source) {
    this.target = target;

    View view;
    target.superSmartRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_businiss_school_super_smart_refresh_recyclerview, "field 'superSmartRefreshRecyclerView'", SuperSmartRefreshRecyclerView.class);
    target.flHeaderViewLayout = Utils.findRequiredViewAsType(source, R.id.fl_fragment_businiss_school_headerview, "field 'flHeaderViewLayout'", FrameLayout.class);
    // A required lookup: if the id is absent from source, it throws an exception whose message
    // names the field and method described here.
    view = Utils.findRequiredView(source, R.id.tv_fragment_findv2_searck_keyword, "field 'tvKeyword' and method 'onClick'");
    target.tvKeyword = Utils.castView(view, R.id.tv_fragment_findv2_searck_keyword, "field 'tvKeyword'", TextView.class);
    viewKeyword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The search button has no field in the fragment; only its listener is bound, and viewSearch
    // keeps the view for unbind.
    view = Utils.findRequiredView(source, R.id.tv_fragment_findv2_search, "method 'onClick'");
    viewSearch = view;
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
    BusinessSchoolFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.superSmartRefreshRecyclerView = null;
    target.flHeaderViewLayout = null;
    target.tvKeyword = null;

    // Removing the listeners stops the views from keeping the anonymous listeners, and through
    // them the fragment, reachable.
    viewKeyword.setOnClickListener(null);
    viewKeyword = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
