/*
 * Binds the views of PromotersRankingActivity: the constructor looks up each of the sixteen
 * @BindView fields by id in a source view and assigns it to the activity's field, and unbind sets
 * them all back to null. The single-argument constructor searches the window's decor view, so the
 * activity's content view must already be set when it runs. A binding can be cleared only once,
 * because it drops its reference to the target during unbind.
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

import com.google.android.flexbox.FlexboxLayout;
import com.ixtalin.mall.R;

/**
 * Implements Unbinder so whoever holds this object can release the activity's views through
 * unbind.
 */
public class PromotersRankingActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; null marks a binding that has already been
     * cleared.
     */
    private PromotersRankingActivity target;

    @UiThread
    public PromotersRankingActivity_ViewBinding(PromotersRankingActivity target) {
        // Uses the decor view as the search root, so any view in the window, including the content
        // layout, can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PromotersRankingActivity_ViewBinding(PromotersRankingActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception when the id is absent or the view has
        // another type; the quoted field name is used in that error message.
        target.flexHeaderLayout = Utils.findRequiredViewAsType(source, R.id.activity_promoters_ranking_rl_head, "field 'flexHeaderLayout'", FlexboxLayout.class);
        target.llHead1 = Utils.findRequiredViewAsType(source, R.id.activity_promoters_ranking_ll_head_1, "field 'llHead1'", LinearLayout.class);
        target.llHead2 = Utils.findRequiredViewAsType(source, R.id.activity_promoters_ranking_ll_head_2, "field 'llHead2'", LinearLayout.class);
        target.llHead3 = Utils.findRequiredViewAsType(source, R.id.activity_promoters_ranking_ll_head_3, "field 'llHead3'", LinearLayout.class);
        target.llRkingLayout = Utils.findRequiredViewAsType(source, R.id.activity_promoters_ranking_ll_content, "field 'llRkingLayout'", LinearLayout.class);

        // The activity attaches its click listener to these tabs in initView, so they must be
        // bound before initView runs.
        target.tvHeadWeekly = Utils.findRequiredViewAsType(source, R.id.activity_promoters_ranking_head_weekly, "field 'tvHeadWeekly'", TextView.class);
        target.tvHeadMonth = Utils.findRequiredViewAsType(source, R.id.activity_promoters_ranking_head_month, "field 'tvHeadMonth'", TextView.class);

        target.ivHead1 = Utils.findRequiredViewAsType(source, R.id.activity_promoters_ranking_iv_head_1, "field 'ivHead1'", ImageView.class);
        target.ivHead2 = Utils.findRequiredViewAsType(source, R.id.activity_promoters_ranking_iv_head_2, "field 'ivHead2'", ImageView.class);
        target.ivHead3 = Utils.findRequiredViewAsType(source, R.id.activity_promoters_ranking_iv_head_3, "field 'ivHead3'", ImageView.class);

        target.tvNickname1 = Utils.findRequiredViewAsType(source, R.id.activity_promoters_ranking_tv_nickname_1, "field 'tvNickname1'", TextView.class);
        target.tvPeople1 = Utils.findRequiredViewAsType(source, R.id.activity_promoters_ranking_tv_people_1, "field 'tvPeople1'", TextView.class);

        target.tvNickname2 = Utils.findRequiredViewAsType(source, R.id.activity_promoters_ranking_tv_nickname_2, "field 'tvNickname2'", TextView.class);
        target.tvPeople2 = Utils.findRequiredViewAsType(source, R.id.activity_promoters_ranking_tv_people_2, "field 'tvPeople2'", TextView.class);

        target.tvNickname3 = Utils.findRequiredViewAsType(source, R.id.activity_promoters_ranking_tv_nickname_3, "field 'tvNickname3'", TextView.class);
        target.tvPeople3 = Utils.findRequiredViewAsType(source, R.id.activity_promoters_ranking_tv_people_3, "field 'tvPeople3'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the target to a local so its fields can still be cleared after the member is
        // nulled.
        PromotersRankingActivity target = this.target;
        // A second unbind finds the target already null and throws instead of doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After this, any activity method that touches these fields, such as showRanking or
        // onClick, would dereference null.
        target.flexHeaderLayout = null;
        target.llHead1 = null;
        target.llHead2 = null;
        target.llHead3 = null;
        target.llRkingLayout = null;
        target.tvHeadWeekly = null;
        target.tvHeadMonth = null;
        target.ivHead1 = null;
        target.ivHead2 = null;
        target.ivHead3 = null;
        target.tvNickname1 = null;
        target.tvPeople1 = null;
        target.tvNickname2 = null;
        target.tvPeople2 = null;
        target.tvNickname3 = null;
        target.tvPeople3 = null;
    }
}
