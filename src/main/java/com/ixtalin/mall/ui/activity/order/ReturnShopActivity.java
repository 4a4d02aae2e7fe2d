/*
 * Shows the user's return orders in a refreshable, preloading list and opens the order detail
 * screen for a tapped row. The presenter is created through createPresenter, which also stores it
 * in a field. initData, refresh and load-more all call its loadReturnOrders. Results come back
 * through updateList, which hands them to the list view and hides the loading indicator.
 */
package com.ixtalin.mall.ui.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseActivity;
import com.ixtalin.mall.model.order.ReturnShopModel;
import com.ixtalin.mall.presenter.order.ReturnOrderPresenter;
import com.ixtalin.mall.ui.adapter.order.ReturnShopAdapter;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.SuperSmartRefreshPreLoadRecyclerView;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.listeners.OnMALoadMoreListener;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.listeners.OnMARefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ReturnShopActivity extends BaseActivity implements OnMALoadMoreListener, OnMARefreshListener {

    @BindView(R.id.return_shop_supersmart_refresh_preload_reyclcerview)
    SuperSmartRefreshPreLoadRecyclerView superSmartRefreshPreLoadRecyclerView;

    private ReturnOrderPresenter presenter;
    private ReturnShopAdapter adapter;
    private List<ReturnShopModel> returnShopList = new ArrayList<>();

    @Override
    protected BasePresenter createPresenter() {
        // Goes through newPresenter so the same instance is kept in presenter for the later calls
        // in this class.
        return newPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();
    }

    protected ReturnOrderPresenter newPresenter() {
        presenter = new ReturnOrderPresenter();
        return presenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_return_shop;
    }

    @Override
    protected void initView() {
        setImmersionBarTextDark(headerViewLayout, true, 0);

        adapter = new ReturnShopAdapter(this, R.layout.item_return_shop, returnShopList);
        // The activity is passed as both the load-more and the refresh listener, so both gestures
        // land in the methods below.
        superSmartRefreshPreLoadRecyclerView.init(new LinearLayoutManager(this), adapter, this, this);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                Intent intent = new Intent(ReturnShopActivity.this, OrderDetailActivity.class);
                // Reads the id from returnShopList, the list given to the adapter, so position
                // indexes the shown rows as long as the adapter keeps using that list; it is
                // passed under the key "orderId".
                intent.putExtra("orderId", returnShopList.get(position).getOrder_id());
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {

        // The loading indicator shown here is hidden only in updateList.
        showLoading();

        presenter.loadReturnOrders();
    }

    public void updateList(List<ReturnShopModel> dataBean) {
        superSmartRefreshPreLoadRecyclerView.finishLoadAndUpdateData(dataBean);
        hideLoading();
    }

    @Override
    public void onLoadMore() {
        // Load-more and refresh call the same presenter method, with no argument.
        presenter.loadReturnOrders();
    }

    @Override
    public void onRefresh() {
        presenter.loadReturnOrders();
    }

    /**
     * Exposes the list view to callers outside the activity.
     */
    public SuperSmartRefreshPreLoadRecyclerView getPagination() {
        return superSmartRefreshPreLoadRecyclerView;
    }
}
