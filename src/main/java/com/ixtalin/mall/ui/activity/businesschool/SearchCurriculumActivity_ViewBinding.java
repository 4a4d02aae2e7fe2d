/*
 * Connects SearchCurriculumActivity to its layout. The constructor finds each bound view by id,
 * assigns the title layout, search button, keyword field and result list, and routes taps on the
 * search and back buttons to the activity's onClick. unbind clears those fields and listeners and
 * can be called only once.
 */
package com.ixtalin.mall.ui.activity.businesschool;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtalin.mall.R;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.SuperSmartRefreshPreLoadRecyclerView;

public class SearchCurriculumActivity_ViewBinding implements Unbinder {
  private SearchCurriculumActivity target;

  private View searchView;

  private View titlebarBackView;

  @UiThread
  public SearchCurriculumActivity_ViewBinding(SearchCurriculumActivity target) {
    // The decor view is the search root, so the activity's content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchCurriculumActivity_ViewBinding(final SearchCurriculumActivity target, View source) {
    this.target = target;

    View view;
    target.llTitlleLayout = Utils.findRequiredViewAsType(source, R.id.ll_search_curriculum_titlle, "field 'llTitlleLayout'", LinearLayout.class);
    // The search button is both a field and a click source, so it is found once, cast to TextView
    // for the field and kept for the listener; a view of another type fails the cast with an
    // exception naming the field.
    view = Utils.findRequiredView(source, R.id.tv_fragment_findv2_search, "field 'tvSearch' and method 'onClick'");
    target.tvSearch = Utils.castView(view, R.id.tv_fragment_findv2_search, "field 'tvSearch'", TextView.class);
    searchView = view;
    // Clicks pass through a debouncing listener before reaching onClick, so rapid repeats do not
    // start duplicate searches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etKeyword = Utils.findRequiredViewAsType(source, R.id.et_fragment_findv2_searck_keyword, "field 'etKeyword'", EditText.class);
    target.superSmartRefreshPreLoadRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_curriculum_superrefresh_recyclerview, "field 'superSmartRefreshPreLoadRecyclerView'", SuperSmartRefreshPreLoadRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.titlebar_back_rl, "method 'onClick'");
    titlebarBackView = view;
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
    SearchCurriculumActivity target = this.target;
    // Throws on a second call, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTitlleLayout = null;
    target.tvSearch = null;
    target.etKeyword = null;
    target.superSmartRefreshPreLoadRecyclerView = null;

    searchView.setOnClickListener(null);
    searchView = null;
    titlebarBackView.setOnClickListener(null);
    titlebarBackView = null;
  }
}
