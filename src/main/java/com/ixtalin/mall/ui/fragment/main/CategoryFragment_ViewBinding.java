/*
 * Connects CategoryFragment to its inflated layout. The constructor assigns the two recycler
 * views, the search row and the search frame, and sends clicks on the search row to target.onClick
 * through a debouncing listener. unbind nulls the fields, removes that listener, and may run only
 * once.
 */
package com.ixtalin.mall.ui.fragment.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtalin.mall.R;

public class CategoryFragment_ViewBinding implements Unbinder {
  private CategoryFragment target;

  /**
   * Kept only so unbind can remove the search row's listener.
   */
  private View viewSearchLayout;

  @UiThread
  public CategoryFragment_ViewBinding(final CategoryFragment target, View source) {
    this.target = target;

    View view;
    target.leftRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_category_left_recyclerview, "field 'leftRecyclerView'", RecyclerView.class);
    target.rightRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_category_right_recyclerview, "field 'rightRecyclerView'", RecyclerView.class);
    // A required lookup; if the id is missing from source, it throws an exception naming the field
    // and method.
    view = Utils.findRequiredView(source, R.id.ll_fragment_category_search, "field 'llSearchLayout' and method 'onClick'");
    target.llSearchLayout = Utils.castView(view, R.id.ll_fragment_category_search, "field 'llSearchLayout'", LinearLayout.class);
    viewSearchLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Only bound as a field, with no click handling; the fragment uses it for the status-bar
    // layout.
    target.flCategorySearch = Utils.findRequiredViewAsType(source, R.id.fl_fragment_category_search, "field 'flCategorySearch'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftRecyclerView = null;
    target.rightRecyclerView = null;
    target.llSearchLayout = null;
    target.flCategorySearch = null;

    // Removes the anonymous listener, so the row no longer keeps the fragment reachable.
    viewSearchLayout.setOnClickListener(null);
    viewSearchLayout = null;
  }
}
