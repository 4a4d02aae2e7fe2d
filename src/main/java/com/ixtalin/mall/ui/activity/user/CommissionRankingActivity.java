/*
 * Shows the commission ranking list with a weekly and a monthly tab. The current tab is held in
 * rankType as "week" or "month", and each load passes it to the presenter: the initial load, a tab
 * click and load more. showRanking is the public entry that shows a result: it fills the user's
 * own position line and hands the rank entries to the preloading list widget. Switching tabs
 * resets the widget's page index to 1 before reloading, so the chosen period starts from its first
 * page.
 */
package com.ixtalin.mall.ui.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseActivity;
import com.ixtalin.mall.model.personal.CommissionRanking;
import com.ixtalin.mall.presenter.user.CommissionRankingPresenter;
import com.ixtalin.mall.ui.adapter.user.CommissionRankingAdapter;
import com.ixtalin.sharepreferencelibrary.b.config.SysConfigPreference;
import com.ixtalin.utilslibrary.ClickUtils;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.SuperSmartRefreshPreLoadRecyclerView;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.listeners.OnMALoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class CommissionRankingActivity extends BaseActivity implements View.OnClickListener, OnMALoadMoreListener {

    private CommissionRankingPresenter presenter;
    /**
     * Sent unchanged to loadRanking, and only "week" or "month" is ever assigned. The initial
     * header styling in initView matches "week", so the two must change together.
     */
    private String rankType = "week";

    @BindView(R.id.commission_ranking_supre_smart_refresh_pre_loadrecyclerview)
    SuperSmartRefreshPreLoadRecyclerView superSmartRefreshPreLoadRecyclerView;
    @BindView(R.id.activity_commission_ranking_ll_weekly)
    LinearLayout llWeekly;
    @BindView(R.id.activity_commission_ranking_ll_month)
    LinearLayout llMonth;
    @BindView(R.id.activity_commission_ranking_tv_weekly)
    TextView tvHeadWeekly;
    @BindView(R.id.activity_commission_ranking_tv_month)
    TextView tvHeadMonth;
    @BindView(R.id.activity_commission_ranking_tv_ranking)
    TextView tvRanking;
    @BindView(R.id.activity_commission_ranking_view_weekly)
    View viewWeekly;
    @BindView(R.id.activity_commission_ranking_view_month)
    View viewMonth;

    /**
     * Backing list handed to the adapter. Page results reach the widget through
     * finishLoadAndUpdateData.
     */
    private List<CommissionRanking.RankBean> rankList = new ArrayList<>();

    @Override
    protected BasePresenter createPresenter() {
        return initPresenter();
    }

    protected CommissionRankingPresenter initPresenter(){
        presenter = new CommissionRankingPresenter();
        return presenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commission_ranking;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    protected void initView() {
        setImmersionBarTextDark(headerViewLayout,true,0);
        setTitleHeaderTextViewColor(ResourceUtils.getColor(this,R.color.white));
        // The title joins the configured brokerage text and the ranking-list label with no
        // separator between them.
        setTitleHeader(String.format("%s%s",
                SysConfigPreference.getInstance().getSysPubText().getText_brokerage(),
                ResourceUtils.getString(this,R.string.activity_my_promotion_rankinglist)));

        CommissionRankingAdapter adapter = new CommissionRankingAdapter(R.layout.item_commission_ranking,rankList,this);
        // This activity implements only OnMALoadMoreListener, so apart from tab clicks, paging is
        // the only reload the list drives.
        superSmartRefreshPreLoadRecyclerView.init(new LinearLayoutManager(this),adapter,null,this);

        // Initial tab state is weekly: the weekly label is red, the monthly label gray, and only
        // the weekly underline shows. INVISIBLE keeps the hidden underline's space, so the tabs do
        // not shift when switched.
        tvHeadWeekly.setTextColor(ResourceUtils.getColor(this,R.color.red_E93323));
        tvHeadMonth.setTextColor(ResourceUtils.getColor(this,R.color.gray_999999));
        viewWeekly.setVisibility(View.VISIBLE);
        viewMonth.setVisibility(View.INVISIBLE);
        llWeekly.setOnClickListener(this);
        llMonth.setOnClickListener(this);
    }

    @Override
    public void initData() {
        presenter.loadRanking(rankType);
    }

    public void showRanking(CommissionRanking commissionRanking){
        // A position above zero is shown after the ranking label; for example, position 3 gives
        // the label, a space and 3. Zero or below shows the not-ranked text instead.
        if (commissionRanking.getPosition() > 0){
            tvRanking.setText(String.format("%s %s",ResourceUtils.getString(this,R.string.activity_commission_ranking_ranking),commissionRanking.getPosition()));
        }else {
            tvRanking.setText(String.format("%s",ResourceUtils.getString(this,R.string.activity_commission_ranking_ranking_no)));
        }
        // The rank entries of this result go to the widget, which adds them according to its
        // current page index.
        superSmartRefreshPreLoadRecyclerView.finishLoadAndUpdateData(commissionRanking.getRank());
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick(this)){
            return;
        }
        switch (v.getId()){
            case R.id.activity_commission_ranking_ll_weekly:
                // Setting page 1 before changing rankType makes the reload fetch the first page of
                // the chosen period instead of continuing the previous tab's paging. Clicking the
                // tab that is already active also reloads it from page 1.
                superSmartRefreshPreLoadRecyclerView.setPageIndex(1);
                rankType = "week";
                tvHeadWeekly.setTextColor(ResourceUtils.getColor(this,R.color.red_E93323));
                tvHeadMonth.setTextColor(ResourceUtils.getColor(this,R.color.gray_999999));
                viewWeekly.setVisibility(View.VISIBLE);
                viewMonth.setVisibility(View.INVISIBLE);
                presenter.loadRanking(rankType);
                break;
            case R.id.activity_commission_ranking_ll_month:
                superSmartRefreshPreLoadRecyclerView.setPageIndex(1);
                rankType = "month";
                tvHeadWeekly.setTextColor(ResourceUtils.getColor(this,R.color.gray_999999));
                tvHeadMonth.setTextColor(ResourceUtils.getColor(this,R.color.red_E93323));
                viewWeekly.setVisibility(View.INVISIBLE);
                viewMonth.setVisibility(View.VISIBLE);
                presenter.loadRanking(rankType);
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // Fetches the next page for whichever tab is active; the page number is held by the
        // widget, not by this activity.
        presenter.loadRanking(rankType);
    }
}
