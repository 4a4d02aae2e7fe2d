/*
 * Binds each view field of CommissionRankingActivity by id and clears those fields on unbind. The
 * one-argument constructor searches under the window's decor view, so the content view must
 * already be set. The constructor and unbind touch the same eight fields, so a new bound field
 * needs a line in both.
 */
package com.ixtalin.mall.ui.activity.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalin.mall.R;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.SuperSmartRefreshPreLoadRecyclerView;

public class CommissionRankingActivity_ViewBinding  implements Unbinder {

    private CommissionRankingActivity target;

    @UiThread
    public CommissionRankingActivity_ViewBinding(CommissionRankingActivity target){
        this(target,target.getWindow().getDecorView());
    }

    @UiThread
    public CommissionRankingActivity_ViewBinding(CommissionRankingActivity target, View source){
        this.target = target;

        // Each lookup throws if the id is missing or the view is of another type, with the quoted
        // field name in the error text.
        target.superSmartRefreshPreLoadRecyclerView = Utils.findRequiredViewAsType(source, R.id.commission_ranking_supre_smart_refresh_pre_loadrecyclerview,"field 'superSmartRefreshPreLoadRecyclerView'",SuperSmartRefreshPreLoadRecyclerView.class);
        target.llWeekly = Utils.findRequiredViewAsType(source, R.id.activity_commission_ranking_ll_weekly,"field 'llWeekly'",LinearLayout.class);
        target.llMonth = Utils.findRequiredViewAsType(source, R.id.activity_commission_ranking_ll_month,"field 'llMonth'",LinearLayout.class);
        target.tvHeadWeekly = Utils.findRequiredViewAsType(source, R.id.activity_commission_ranking_tv_weekly,"field 'tvHeadWeekly'",TextView.class);
        target.tvHeadMonth = Utils.findRequiredViewAsType(source, R.id.activity_commission_ranking_tv_month,"field 'tvHeadMonth'",TextView.class);
        target.tvRanking = Utils.findRequiredViewAsType(source, R.id.activity_commission_ranking_tv_ranking,"field 'tvRanking'",TextView.class);
        // The two underline indicators are bound as plain View through findRequiredView, so no
        // type check is made for them.
        target.viewWeekly = Utils.findRequiredView(source, R.id.activity_commission_ranking_view_weekly,"field 'viewWeekly'");
        target.viewMonth = Utils.findRequiredView(source, R.id.activity_commission_ranking_view_month,"field 'viewMonth'");
    }

    @CallSuper
    @Override
    public void unbind() {
        // A second unbind finds target already null and throws, so each binding may be unbound
        // only once.
        CommissionRankingActivity activity = target;
        if (activity == null){
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        // Clearing every field drops the activity's references to its views after unbinding.
        activity.superSmartRefreshPreLoadRecyclerView = null;
        activity.llWeekly = null;
        activity.llMonth = null;
        activity.tvHeadWeekly = null;
        activity.tvHeadMonth = null;
        activity.tvRanking = null;
        activity.viewWeekly = null;
        activity.viewMonth = null;
    }
}
