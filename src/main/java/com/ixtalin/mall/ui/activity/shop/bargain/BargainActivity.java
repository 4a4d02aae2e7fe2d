/*
 * Shows a paged, pull-to-refresh list of bargain items and opens BarginDetailActivity for the one
 * tapped. initView sets up floating buttons, turns off the empty view and wires a BarginAdapter
 * over the bargins list into the list widget. initData, load-more and refresh each ask the
 * presenter for a bargain list, and updateBargins hands each result to the widget. Row taps and
 * child-view taps act the same, and both ignore rapid repeat clicks.
 */
package com.ixtalin.mall.ui.activity.shop.bargain;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseActivity;
import com.ixtalin.mall.model.shop.bargin.BarginModel;
import com.ixtalin.mall.presenter.shop.bargain.BargainListPresenter;
import com.ixtalin.mall.ui.adapter.shop.bargin.BarginAdapter;
import com.ixtalin.utilslibrary.ClickUtils;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.SuperSmartRefreshPreLoadRecyclerView;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.listeners.OnMALoadMoreListener;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.listeners.OnMARefreshListener;

import java.util.ArrayList;
import java.util.List;

public class BargainActivity extends BaseActivity implements OnMALoadMoreListener, OnMARefreshListener {
    @BindView(R.id.bargin_super_smart_refresh_preload_recyclerview)
    SuperSmartRefreshPreLoadRecyclerView superSmartRefreshPreLoadRecyclerView;

    /**
     * Given to the adapter, and read by position in both click handlers.
     */
    List<BarginModel> bargins = new ArrayList<>();
    private BargainListPresenter presenter;

    @Override
    protected BasePresenter createPresenter() {
        return createBargainPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Keeps the presenter in a field so initData and the list callbacks can call it; those calls
     * do no null check.
     */
    protected BargainListPresenter createBargainPresenter() {
        presenter = new BargainListPresenter();
        return presenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bargin;
    }

    @Override
    protected void initView() {
        showFloatButtons(this, "BargainActivity");
        superSmartRefreshPreLoadRecyclerView.setShowEmptyView(false);
        BarginAdapter adapter = new BarginAdapter(R.layout.item_bargin, bargins, this);
        superSmartRefreshPreLoadRecyclerView.init(new LinearLayoutManager(this), adapter, this, this);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // A click inside the fast-click window is dropped, so a double tap opens the
                // detail screen only once.
                if (ClickUtils.isFastClick(BargainActivity.this)){
                    return;
                }
                BarginModel bargin = bargins.get(position);
                Intent intent = new Intent(BargainActivity.this, BarginDetailActivity.class);
                // The detail screen receives only the bargain's id, under the key "id".
                intent.putExtra("id", bargin.getId());
                startActivity(intent);
            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Child views lead to the same detail screen as a row tap, whatever their id.
                if (ClickUtils.isFastClick(BargainActivity.this)){
                    return;
                }
                BarginModel bargin = bargins.get(position);
                Intent intent = new Intent(BargainActivity.this, BarginDetailActivity.class);
                intent.putExtra("id", bargin.getId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        presenter.loadBargainList();
    }

    @Override
    public void onLoadMore() {
        presenter.loadBargainList();
    }

    @Override
    public void onRefresh() {
        // Refresh makes the same presenter call as load-more; no page index is reset in this
        // class.
        presenter.loadBargainList();
    }

    public void updateBargins(List<BarginModel> barginList) {
        // Passes each loaded batch straight to the widget's finishLoadAndUpdateData.
        superSmartRefreshPreLoadRecyclerView.finishLoadAndUpdateData(barginList);
    }

    public SuperSmartRefreshPreLoadRecyclerView getRecyclerView() {
        return superSmartRefreshPreLoadRecyclerView;
    }
}
