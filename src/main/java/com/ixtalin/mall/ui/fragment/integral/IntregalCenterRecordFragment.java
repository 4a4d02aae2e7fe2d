/*
 * Shows the user's integral records in a list that supports both pull-to-refresh and load-more.
 * createPresenter builds the presenter. initViews wires an adapter over records into the recycler
 * widget, with this fragment as both listeners. initData shows a loading indicator and requests
 * the records. Loaded data comes back through showRecords, which updates the widget and hides the
 * indicator.
 */
package com.ixtalin.mall.ui.fragment.integral;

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
import com.ixtalin.mall.integral.presenter.IntegralRecordPresenter;
import com.ixtalin.mall.model.personal.IntegralList;
import com.ixtalin.mall.ui.adapter.intregal.IntregalRecordsAdapter;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.SuperSmartRefreshPreLoadRecyclerView;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.listeners.OnMALoadMoreListener;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.listeners.OnMARefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述:积分记录
 */

public class IntregalCenterRecordFragment extends BaseFragment implements OnMALoadMoreListener, OnMARefreshListener {

    /**
     * Assigned by IntregalCenterRecordFragment_ViewBinding from the view with this id, which the
     * fragment_order layout must contain.
     */
    @BindView(R.id.fragment_order_super_smart_refresh_preload_recyclerview)
    SuperSmartRefreshPreLoadRecyclerView superSmartRefreshPreLoadRecyclerView;


    /**
     * Backing list given to the adapter when it is constructed in initViews.
     */
    private List<IntegralList> records = new ArrayList<>();
    private IntegralRecordPresenter presenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return getLayoutInflater().inflate(R.layout.fragment_order, container, false);
    }


    @Override
    protected BasePresenter createPresenter() {
        return initPresenter();
    }

    protected IntegralRecordPresenter initPresenter() {
        presenter = new IntegralRecordPresenter();
        return presenter;
    }

    @Override
    protected void initViews(View view) {
        IntregalRecordsAdapter adapter = new IntregalRecordsAdapter(activity, R.layout.item_billing_records_detailed, records);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        // This fragment is passed as both the refresh and the load-more listener, so onRefresh and
        // onLoadMore both route here.
        superSmartRefreshPreLoadRecyclerView.init(linearLayoutManager, adapter, this, this);
    }

    public void showRecords(List<IntegralList> records) {
        superSmartRefreshPreLoadRecyclerView.finishLoadAndUpdateData(records);
        // Closes the indicator that initData opened with showLoading.
        hideLoading();
    }

    @Override
    public void initData() {
        showLoading();
        presenter.loadRecords();
    }

    @Override
    public void onRefresh() {
        // Refresh and load-more make the identical no-argument loadRecords call, so nothing here
        // tells the presenter which one fired.
        presenter.loadRecords();
    }

    @Override
    public void onLoadMore() {
        presenter.loadRecords();
    }

    public SuperSmartRefreshPreLoadRecyclerView getRecyclerView() {
        return superSmartRefreshPreLoadRecyclerView;
    }
}
