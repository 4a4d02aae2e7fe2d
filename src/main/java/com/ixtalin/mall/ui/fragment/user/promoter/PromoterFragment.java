/*
 * Shows one level of promoters in a paged, refreshable list hosted by PromotersListActivity.
 * initViews wires an adapter over the fragment's promoters list to the list widget, and initData
 * requests the first set with an empty keyword and order. onPromotersLoaded passes a loaded page
 * to the widget. refreshPromoters restarts from page 1 and onLoadMore requests again; both read
 * the keyword and order from the host activity. The level is read when each request is made, so
 * setLevel must run before initData to affect the first load.
 */
package com.ixtalin.mall.ui.fragment.user.promoter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseFragment;
import com.ixtalin.mall.model.personal.PromotersList;
import com.ixtalin.mall.presenter.user.PromoterPresenter;
import com.ixtalin.mall.ui.activity.user.PromotersListActivity;
import com.ixtalin.mall.ui.adapter.personal.PromotersListAdapter;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.SuperSmartRefreshPreLoadRecyclerView;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.listeners.OnMALoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 推广人列表界面，按等级加载
 */
public class PromoterFragment extends BaseFragment implements OnMALoadMoreListener {

    @BindView(R.id.fragment_promoter_level_super_smart_refresh_preload_reyclcerview)
    SuperSmartRefreshPreLoadRecyclerView superSmartRefreshPreLoadRecyclerView;
    private PromoterPresenter promotersPresenter;
    /**
     * Handed to the adapter in initViews, so the adapter and this fragment share one list
     * instance.
     */
    private List<PromotersList.ListBean> promoters = new ArrayList<>();
    /**
     * Sent to the presenter as a string, so the default 0 is sent as "0" unless setLevel changes
     * it.
     */
    private int level = 0;
    private PromotersListActivity activity;

    @Override
    protected BasePresenter createPresenter() {
        // promotersPresenter stays null until the base class calls createPresenter. initPresenter
        // assigns the field and returns the same object.
        return initPresenter();
    }

    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public void bindActivity(Context context) {
        super.bindActivity(context);
        // The host must be a PromotersListActivity, or this cast throws ClassCastException.
        // refreshPromoters and onLoadMore read the keyword and order from it.
        activity = (PromotersListActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_promoter_level, container, false);
        return view;
    }

    protected PromoterPresenter initPresenter() {
        promotersPresenter = new PromoterPresenter();
        return promotersPresenter;
    }

    @Override
    protected void initViews(View view) {
        PromotersListAdapter promotersListAdapter = new PromotersListAdapter(getCurrentActivity(), R.layout.item_promoters_list, promoters);
        // This fragment is passed as the OnMALoadMoreListener, so the widget's load-more events
        // reach onLoadMore.
        superSmartRefreshPreLoadRecyclerView.init(new LinearLayoutManager(getContext()), promotersListAdapter, null, this);
    }

    @Override
    public void initData() {
        showLoading();
        // The first request uses an empty keyword and order rather than the values in the
        // activity's fields.
        promotersPresenter.loadPromoters(String.valueOf(level), "", "");
    }

    public void onPromotersLoaded(PromotersList promotersList) {
        // A null result leaves the list unchanged, but the loading indicator is hidden either way.
        if (promotersList != null) {
            superSmartRefreshPreLoadRecyclerView.finishLoadAndUpdateData(promotersList.getList());
        }
        hideLoading();
    }

    public void refreshPromoters() {
        // Does nothing if called before the list view is bound or the presenter is created.
        if(superSmartRefreshPreLoadRecyclerView != null && promotersPresenter != null) {
            showLoading();
            // The page index is reset to 1 before the request, so the reload starts from the first
            // page.
            superSmartRefreshPreLoadRecyclerView.setPageIndex(1);
            promotersPresenter.loadPromoters(String.valueOf(level), activity.getKeyWords().getText().toString(), activity.getOrderBy());
        }
    }

    @Override
    public void onLoadMore() {
        // Unlike refreshPromoters, this neither resets the page index nor shows the loading
        // indicator.
        promotersPresenter.loadPromoters(String.valueOf(level), activity.getKeyWords().getText().toString(), activity.getOrderBy());
    }

    public PromoterPresenter getPromotersPresenter() {
        return promotersPresenter;
    }

    public SuperSmartRefreshPreLoadRecyclerView getSuperSmartRefreshPreLoadRecyclerView() {
        return superSmartRefreshPreLoadRecyclerView;
    }
}
