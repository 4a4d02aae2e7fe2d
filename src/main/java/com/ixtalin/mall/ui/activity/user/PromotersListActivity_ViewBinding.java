/*
 * Wires PromotersListActivity to its layout. The constructor looks up each view by ID under a root
 * view, stores it in the matching activity field, and gives the two tab layouts plus the clear,
 * search and three sort buttons a DebouncingOnClickListener that forwards to target.onClick. The
 * required-view lookups throw if an ID is missing or the view has the wrong type, so the layout
 * must contain every ID used here. The seven clickable views are kept so unbind can detach their
 * listeners; unbind then nulls every bound field and may run only once.
 */
package com.ixtalin.mall.ui.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtalin.mall.R;

public class PromotersListActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind clears it first and uses null to reject a second call.
     */
    private PromotersListActivity target;

    /**
     * These clickable views are kept only so unbind can remove their listeners. They include
     * clear, search and the sort buttons, which have no activity field.
     */
    private View viewLevel1;
    private View viewLevel2;
    private View viewClean;
    private View viewSearch;
    private View viewTeamSort;
    private View viewMoneySort;
    private View viewOrderSort;

    /**
     * Uses the window's decor view as the root, so the activity's content view must already be set
     * or the required lookups fail.
     */
    @UiThread
    public PromotersListActivity_ViewBinding(PromotersListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PromotersListActivity_ViewBinding(final PromotersListActivity target, View source) {
        this.target = target;

        // Reused for each clickable view, so each one is copied into its own field before the next
        // lookup.
        View view;
        target.tvPeoplenum = Utils.findRequiredViewAsType(source, R.id.tv_promotes_list_peoplenum, "field 'tvPeoplenum'", TextView.class);
        target.tvTitleFlag = Utils.findRequiredViewAsType(source, R.id.activity_promoters_list_title, "field 'tvTitleFlag'", TextView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.activity_promoters_list_viewpager, "field 'viewPager'", ViewPager.class);
        target.tvLevel1 = Utils.findRequiredViewAsType(source, R.id.activity_promoters_list_level1, "field 'tvLevel1'", TextView.class);
        target.bottomLineLevel1 = Utils.findRequiredView(source, R.id.activity_promoters_list_view_level1, "field 'bottomLineLevel1'");
        target.tvLevel2 = Utils.findRequiredViewAsType(source, R.id.activity_promoters_list_level2, "field 'tvLevel2'", TextView.class);
        target.bottomLineLevel2 = Utils.findRequiredView(source, R.id.activity_promoters_list_view_level2, "field 'bottomLineLevel2'");
        // The description string names the field and the method, and it goes into the exception
        // message if the ID is absent.
        view = Utils.findRequiredView(source, R.id.ll_promoteers_list_level1, "field 'linearLayoutLevel1' and method 'onClick'");
        // castView checks that the found view is a LinearLayout before assigning it.
        target.linearLayoutLevel1 = Utils.castView(view, R.id.ll_promoteers_list_level1, "field 'linearLayoutLevel1'", LinearLayout.class);
        viewLevel1 = view;
        // The debouncing listener drops clicks that arrive before the previous click's re-enable
        // has run, in addition to the isFastClick check in onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_promoteers_list_level2, "field 'linearLayoutLevel2' and method 'onClick'");
        target.linearLayoutLevel2 = Utils.castView(view, R.id.ll_promoteers_list_level2, "field 'linearLayoutLevel2'", LinearLayout.class);
        viewLevel2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.etKeyWords = Utils.findRequiredViewAsType(source, R.id.activity_promoters_list_keywords, "field 'etKeyWords'", EditText.class);
        target.ivTeamSort = Utils.findRequiredViewAsType(source, R.id.activity_promoters_list_iv_team_sort, "field 'ivTeamSort'", ImageView.class);
        target.ivMoneySort = Utils.findRequiredViewAsType(source, R.id.activity_promoters_list_iv_money_sort, "field 'ivMoneySort'", ImageView.class);
        target.ivOrderSort = Utils.findRequiredViewAsType(source, R.id.activity_promoters_list_iv_order_sort, "field 'ivOrderSort'", ImageView.class);
        target.constraintLayoutTitleLayout = Utils.findRequiredViewAsType(source, R.id.csl_promoters_layout, "field 'constraintLayoutTitleLayout'", ConstraintLayout.class);
        target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coor_promoters_list_layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
        // Clear, search and the sort buttons are bound for clicks only, since the activity has no
        // field for them.
        view = Utils.findRequiredView(source, R.id.activity_promoters_list_clean, "method 'onClick'");
        viewClean = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_promoters_list_search, "method 'onClick'");
        viewSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_promoters_list_team_sort, "method 'onClick'");
        viewTeamSort = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_promoters_list_money_sort, "method 'onClick'");
        viewMoneySort = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_promoters_list_order_sort, "method 'onClick'");
        viewOrderSort = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Afterwards every bound activity field is null, so any later use of those views from the
     * activity fails.
     */
    @Override
    @CallSuper
    public void unbind() {
        PromotersListActivity target = this.target;
        // A second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPeoplenum = null;
        target.tvTitleFlag = null;
        target.viewPager = null;
        target.tvLevel1 = null;
        target.bottomLineLevel1 = null;
        target.tvLevel2 = null;
        target.bottomLineLevel2 = null;
        target.linearLayoutLevel1 = null;
        target.linearLayoutLevel2 = null;
        target.etKeyWords = null;
        target.ivTeamSort = null;
        target.ivMoneySort = null;
        target.ivOrderSort = null;
        target.constraintLayoutTitleLayout = null;
        target.coordinatorLayout = null;

        // Listeners are removed so the views no longer reference the activity through the
        // anonymous listeners that capture it.
        viewLevel1.setOnClickListener(null);
        viewLevel1 = null;
        viewLevel2.setOnClickListener(null);
        viewLevel2 = null;
        viewClean.setOnClickListener(null);
        viewClean = null;
        viewSearch.setOnClickListener(null);
        viewSearch = null;
        viewTeamSort.setOnClickListener(null);
        viewTeamSort = null;
        viewMoneySort.setOnClickListener(null);
        viewMoneySort = null;
        viewOrderSort.setOnClickListener(null);
        viewOrderSort = null;
    }
}
