/*
 * Attaches GroupDetailActivity's views and click handling to a layout, and later detaches them.
 * The constructor looks up each required view by id and writes it into the matching target field.
 * For eight clickable views it also keeps its own reference and installs a debouncing listener
 * that forwards the click to the single target.onClick(View), which tells the views apart by id.
 * unbind() must run after the constructor and at most once: it nulls every target field, removes
 * each listener and drops the kept references.
 */
package com.ixtalin.mall.ui.activity.shop.group;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtalin.mall.R;
import com.ixtalin.widgetlibrary.shopevaluate.ShopEvaluateFlagLayout;
import com.ixtalin.widgetlibrary.webview.CommonWebView;
import com.youth.banner.Banner;

public class GroupDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind(). A null here means the bindings were already
     * released, and unbind() uses that to reject a second call.
     */
    private GroupDetailActivity target;
    /**
     * Kept only so unbind() can remove the click listeners installed on these views. checkMoreView
     * is also stored in target.llMoreLayout; the other seven are bound for clicks alone.
     */
    private View checkMoreView;
    private View shareView;
    private View userEvaluateView;
    private View customerServiceView;
    private View startImmediatelyView;
    private View customerCarView;
    private View customerLikeView;
    private View upView;


    @UiThread
    public GroupDetailActivity_ViewBinding(GroupDetailActivity target) {
        // Binds against the window's decor view, so the activity's content view must already be
        // set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GroupDetailActivity_ViewBinding(final GroupDetailActivity target, View source) {
        this.target = target;
        // Each findRequiredViewAsType throws, with the quoted field name in its message, if the id
        // is absent from source or the view is not of the given class. A layout change that drops
        // or retypes one of these ids therefore fails here at bind time rather than as a later
        // null access.
        target.llGroupParentLayout = Utils.findRequiredViewAsType(source, R.id.ll_group_parent_detail, "field 'llGroupParentLayout'", LinearLayout.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.ba_group_detail, "field 'banner'", Banner.class);
        target.tvBannerNumber = Utils.findRequiredViewAsType(source, R.id.tv_group_detail_banner_number, "field 'tvBannerNumber'", TextView.class);
        target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_group_detail_shop_name, "field 'tvShopName'", TextView.class);
        target.tvShopPrice = Utils.findRequiredViewAsType(source, R.id.tv_group_detail_shop_price, "field 'tvShopPrice'", TextView.class);
        target.llPbLayout = Utils.findRequiredViewAsType(source, R.id.ll_group_detail_pb, "field 'llPbLayout'", LinearLayout.class);
        target.ivPb = Utils.findRequiredViewAsType(source, R.id.iv_fragment_shop_detail_pb, "field 'ivPb'", ImageView.class);
        target.tvPv = Utils.findRequiredViewAsType(source, R.id.tv_fragment_shop_detail_pv, "field 'tvPv'", TextView.class);
        target.tvMarkPrice = Utils.findRequiredViewAsType(source, R.id.tv_group_detail_mark_price, "field 'tvMarkPrice'", TextView.class);
        target.tvGroupSize = Utils.findRequiredViewAsType(source, R.id.tv_group_detail_group_size, "field 'tvGroupSize'", TextView.class);
        target.tvStock = Utils.findRequiredViewAsType(source, R.id.tv_group_detail_stock, "field 'tvStock'", TextView.class);
        target.tvGroupTime = Utils.findRequiredViewAsType(source, R.id.tv_group_detail_group_time, "field 'tvGroupTime'", TextView.class);
        target.tvOpeningLevle = Utils.findRequiredViewAsType(source, R.id.tv_group_detail_opening_levle, "field 'tvOpeningLevle'", TextView.class);
        target.tvTeamStatus = Utils.findRequiredViewAsType(source, R.id.tv_group_detail_team_status, "field 'tvTeamStatus'", TextView.class);
        target.btHaveSeplling = Utils.findRequiredViewAsType(source, R.id.bt_item_group_product_have_seplling, "field 'btHaveSeplling'", Button.class);
        target.llGroupPeopleLayout = Utils.findRequiredViewAsType(source, R.id.ll_group_detail_group_people_layout, "field 'llGroupPeopleLayout'", LinearLayout.class);
        target.tvDirectParticipation = Utils.findRequiredViewAsType(source, R.id.tv_group_detail_direct_participation, "field 'tvDirectParticipation'", TextView.class);
        // This view is both a field and a click source. It is looked up once as a plain View and
        // then cast, so the same instance is kept for unbinding and assigned to llMoreLayout.
        View view = Utils.findRequiredView(source, R.id.ll_group_detail_check_more_layout, "field 'llMoreLayout' and method 'onClick'");
        target.llMoreLayout = Utils.castView(view, R.id.ll_group_detail_check_more_layout, "field 'llMoreLayout'", LinearLayout.class);
        checkMoreView = view;
        // The anonymous listener captures target, which is declared final for that reason. The
        // view therefore keeps the activity reachable until unbind() removes the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // doClick is reached through the debouncing wrapper, which drops a click arriving
                // while an earlier one is still being handled. All eight handlers route into the
                // same target.onClick.
                target.onClick(p0);
            }
        });
        target.rulesCommonwebivew = Utils.findRequiredViewAsType(source, R.id.group_detail_rules_commonwebivew, "field 'rulesCommonwebivew'", CommonWebView.class);

        target.tvUserEvaluate = Utils.findRequiredViewAsType(source, R.id.tv_fragment_shop_detail_user_evaluate, "field 'tvUserEvaluate'", TextView.class);
        target.tvReplyChance = Utils.findRequiredViewAsType(source, R.id.tv_fragment_shop_detail_replyChance, "field 'tvReplyChance'", TextView.class);
        target.llEvauateOne = Utils.findRequiredViewAsType(source, R.id.ll_fragment_shop_detail_evauate_one, "field 'llEvauateOne'", LinearLayout.class);
        target.tvEvauateUsername = Utils.findRequiredViewAsType(source, R.id.tv_fragment_shop_detail_evauate_username, "field 'tvEvauateUsername'", TextView.class);
        target.ivReplayUserHeader = Utils.findRequiredViewAsType(source, R.id.iv_fragment_shop_detail_evauate_userheader, "field 'ivReplayUserHeader'", ImageView.class);
        target.llStartsLayout = Utils.findRequiredViewAsType(source, R.id.ll_item_shop_evauate_starts, "field 'llStartsLayout'", LinearLayout.class);
        target.tvEvauateContent = Utils.findRequiredViewAsType(source, R.id.tv_fragment_shop_detail_evauate_content, "field 'tvEvauateContent'", TextView.class);
        target.tvEvauateSpeces = Utils.findRequiredViewAsType(source, R.id.tv_fragment_shop_detail_evauate_speces, "field 'tvEvauateSpeces'", TextView.class);
        target.shopEvaluateFlagLayout = Utils.findRequiredViewAsType(source, R.id.fragment_shop_detail_evauate_pengyouquan_layout, "field 'shopEvaluateFlagLayout'", ShopEvaluateFlagLayout.class);
        target.groupDetailCommonwebview = Utils.findRequiredViewAsType(source, R.id.group_detail_shop_detail_commonwebview, "field 'groupDetailCommonwebview'", CommonWebView.class);

        target.ivCollected = Utils.findRequiredViewAsType(source, R.id.iv_group_detail_custer_like, "field 'ivCollected'", ImageView.class);
        target.ivArrowSymbol = Utils.findRequiredViewAsType(source, R.id.iv_group_detail_arrow_symbol, "field 'ivArrowSymbol'", ImageView.class);

        // From here on the views are bound only for clicks: the description names just the method,
        // and no target field receives them.
        view = Utils.findRequiredView(source, R.id.fr_group_detail_share, "method 'onClick'");
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_fragment_shop_detail_user_evaluate, "method 'onClick'");
        userEvaluateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_group_detail_custer_service, "method 'onClick'");
        customerServiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_group_detail_start_immddiately, "method 'onClick'");
        startImmediatelyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_group_detail_custer_car, "method 'onClick'");
        customerCarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_group_detail_custer_like, "method 'onClick'");
        customerLikeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_group_detail_up, "method 'onClick'");
        upView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading the field into a local before the null check lets the method clear this.target
        // first and still null out the activity's fields through the local.
        GroupDetailActivity target = this.target;
        if (target == null) {
            // A second unbind() lands here, because the first one set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;


        // Nulling the fields lets the views be collected even if the activity object outlives its
        // layout.
        target.llGroupParentLayout = null;
        target.banner = null;
        target.tvBannerNumber = null;
        target.tvShopName = null;
        target.tvShopPrice = null;
        target.llPbLayout = null;
        target.ivPb = null;
        target.tvPv = null;
        target.tvMarkPrice = null;
        target.tvGroupSize = null;
        target.tvStock = null;
        target.tvGroupTime = null;
        target.tvOpeningLevle = null;
        target.tvTeamStatus = null;
        target.btHaveSeplling = null;
        target.llGroupPeopleLayout = null;
        target.tvDirectParticipation = null;
        target.llMoreLayout = null;
        target.rulesCommonwebivew = null;

        target.tvUserEvaluate = null;
        target.tvReplyChance = null;
        target.llEvauateOne = null;
        target.tvEvauateUsername = null;
        target.ivReplayUserHeader = null;
        target.llStartsLayout = null;
        target.tvEvauateContent = null;
        target.tvEvauateSpeces = null;
        target.shopEvaluateFlagLayout = null;
        target.groupDetailCommonwebview = null;

        target.ivCollected = null;
        target.ivArrowSymbol = null;

        // Each listener is removed before its reference is dropped; otherwise the view would keep
        // an anonymous listener that holds the activity.
        checkMoreView.setOnClickListener(null);
        checkMoreView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        userEvaluateView.setOnClickListener(null);
        userEvaluateView = null;
        customerServiceView.setOnClickListener(null);
        customerServiceView = null;
        startImmediatelyView.setOnClickListener(null);
        startImmediatelyView = null;
        customerCarView.setOnClickListener(null);
        customerCarView = null;
        customerLikeView.setOnClickListener(null);
        customerLikeView = null;
        upView.setOnClickListener(null);
        upView = null;
    }
}
