/*
 * Shows a paged list of records of one type in a refreshable, load-more list view. The first load,
 * pull-to-refresh and load-more all call the same presenter method with recordType. Results come
 * back through showRecords, which hands them to the list view and closes the loading indicator.
 * recordType stays null until setRecordType is called, so it should be set before loading starts.
 * The presenter field is assigned only in initPresenter, so createPresenter must have run before
 * initData, onRefresh or onLoadMore.
 */
package com.ixtalin.mall.ui.fragment.bill;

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
import com.ixtalin.mall.callback.MultiTypeItem;
import com.ixtalin.mall.base.BaseFragment;
import com.ixtalin.mall.presenter.user.CommissionRecordPresenter;
import com.ixtalin.mall.ui.adapter.personal.BillingRecordsAdapter;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.SuperSmartRefreshPreLoadRecyclerView;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.listeners.OnMALoadMoreListener;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.listeners.OnMARefreshListener;

import java.util.ArrayList;
import java.util.List;

public class BillingRecordFragment extends BaseFragment implements OnMALoadMoreListener, OnMARefreshListener {


    /**
     * The same list instance is given to the adapter in initViews and returned by getRecords, so
     * the adapter and outside callers share it.
     */
    private List<MultiTypeItem> records = new ArrayList<>();

    @BindView(R.id.fragment_order_super_smart_refresh_preload_recyclerview)
    SuperSmartRefreshPreLoadRecyclerView superSmartRefreshPreLoadRecyclerView;

    /**
     * Passed unchanged to every load request; null if setRecordType was never called.
     */
    private String recordType;
    /**
     * 我的支出presenter
     */
    private CommissionRecordPresenter presenter;

    public void setRecordType(String recordType) {
        this.recordType = recordType;
    }


    @Override
    protected BasePresenter createPresenter() {
        // initPresenter always builds a new presenter, replacing any earlier presenter.
        return initPresenter();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false, so the container only supplies layout parameters and the caller
        // attaches the view.
        return getLayoutInflater().inflate(R.layout.fragment_order, container, false);
    }

    protected CommissionRecordPresenter initPresenter() {
        presenter = new CommissionRecordPresenter();
        return presenter;

    }


    @Override
    protected void initViews(View view) {
        BillingRecordsAdapter recordsAdapter = new BillingRecordsAdapter(activity, records);
        // The fragment is registered as both the load-more and the refresh listener, which is how
        // onLoadMore and onRefresh below get called.
        superSmartRefreshPreLoadRecyclerView.init(new LinearLayoutManager(activity), recordsAdapter, this, this);
    }

    @Override
    public void initData() {
        showLoading();
        // No page or offset is passed from here; this is the same call that refresh and load-more
        // make.
        presenter.loadCommissionRecords(recordType);
    }


    @Override
    public void onRefresh() {
        presenter.loadCommissionRecords(recordType);
    }

    @Override
    public void onLoadMore() {
        presenter.loadCommissionRecords(recordType);
    }

    public void showRecords(List<MultiTypeItem> lists) {
        // Loaded items go to the list view; hideLoading then closes the indicator opened in
        // initData.
        superSmartRefreshPreLoadRecyclerView.finishLoadAndUpdateData(lists);
        hideLoading();
    }

    public List<MultiTypeItem> getRecords() {
        return records;
    }

    public SuperSmartRefreshPreLoadRecyclerView getRecyclerView() {
        return superSmartRefreshPreLoadRecyclerView;
    }
}
