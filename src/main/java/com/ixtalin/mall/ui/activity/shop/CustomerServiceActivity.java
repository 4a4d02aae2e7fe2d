/*
 * Shows a list of customer-service entries and opens the tapped entry's URL in CommonWebActivity.
 * initData shows a loading indicator and asks the presenter, created through createPresenter, to
 * fetch the list. The result comes back through addServices, which appends to the services list
 * the adapter was built with, refreshes the adapter and hides the indicator.
 */
package com.ixtalin.mall.ui.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseActivity;
import com.ixtalin.mall.presenter.shop.CustomerServicePresenter;
import com.ixtalin.mall.model.shop.CustomerServiceModel;
import com.ixtalin.mall.ui.activity.common.web.CommonWebActivity;
import com.ixtalin.mall.ui.adapter.shop.CustomerServiceAdapter;

import java.util.ArrayList;
import java.util.List;

public class CustomerServiceActivity extends BaseActivity {
    @BindView(R.id.customer_service_recyclerview)
    RecyclerView recyclerView;

    CustomerServiceAdapter adapter;
    private CustomerServicePresenter presenter;

    /**
     * The one list given to the adapter and read by the click handler, so an adapter position
     * indexes straight into it.
     */
    private List<CustomerServiceModel> services = new ArrayList<>();

    @Override
    protected BasePresenter createPresenter() {
        // Routed through createServicePresenter so the typed presenter field is filled while the
        // base class creates its presenter.
        return createServicePresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_service;
    }

    protected CustomerServicePresenter createServicePresenter() {
        presenter = new CustomerServicePresenter();
        return presenter;
    }


    @Override
    protected void initView() {
        adapter = new CustomerServiceAdapter(R.layout.item_customer_service, services,this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                Intent intent = new Intent(CustomerServiceActivity.this, CommonWebActivity.class);
                // The entry's URL goes through StringUtils.toApiUrl and is sent under the
                // requestUrl extra.
                intent.putExtra("requestUrl", StringUtils.toApiUrl(services.get(position).getUrl()));
                startActivity(intent);
            }
        });
    }

    public void addServices(List<CustomerServiceModel> models) {
        // Appends rather than replaces, so two calls show both batches; notifyDataSetChanged
        // redraws every row because the range of new items is not tracked.
        services.addAll(models);
        adapter.notifyDataSetChanged();
        hideLoading();
    }

    @Override
    public void initData() {
        showLoading();
        // Without a presenter nothing is requested and the loading indicator shown above stays
        // visible.
        if (presenter != null) {
            presenter.loadServiceList();
        }
    }
}
