/*
 * Lists the promoter's orders in a pull-to-refresh, load-more list. A header row shows the total
 * order count. Both refresh and load-more call presenter.loadOrders. Results come back through
 * onOrdersLoaded, which updates the header total, hands the items to the refresh view and hides
 * the loading state. The orders list is shared between the adapter and the refresh view.
 */
package com.ixtalin.mall.ui.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseActivity;
import com.ixtalin.mall.callback.MultiTypeItem;
import com.ixtalin.mall.model.personal.PromoterOrder;
import com.ixtalin.mall.presenter.user.PromoterOrderPresenter;
import com.ixtalin.mall.ui.adapter.personal.PromoterOrderAdapter;
import com.ixtalin.modellibrary.model.service.SysPubTextBean;
import com.ixtalin.sharepreferencelibrary.b.config.SysConfigPreference;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.SuperSmartRefreshRecyclerView;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.listeners.OnMALoadMoreListener;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.listeners.OnMARefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 推广订单
 */
public class PromoterOrderActivity extends BaseActivity implements OnMALoadMoreListener, OnMARefreshListener {

    @BindView(R.id.activity_promoter_order_superrefresh)
    public SuperSmartRefreshRecyclerView superrefresh;
    private PromoterOrderPresenter presenter;
    private SysPubTextBean sysPubText = SysConfigPreference.getInstance().getSysPubText();
    /**
     * One list is given to both the adapter and the refresh view's init, so updates made through
     * the refresh view reach the adapter.
     */
    private List<MultiTypeItem> orders = new ArrayList<>();
    /**
     * Set in initView and written in onOrdersLoaded, so results must not arrive before the view is
     * built.
     */
    private TextView headerTotal;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_promoter_order;
    }

    @Override
    protected BasePresenter createPresenter() {
        return providePresenter();
    }

    /**
     * Keeps the typed presenter in a field so initData and the list listeners can call loadOrders.
     */
    protected PromoterOrderPresenter providePresenter() {
        presenter = new PromoterOrderPresenter();
        return presenter;
    }

    @Override
    public void initData() {
        presenter.loadOrders();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化方法
        init();
    }

    @Override
    protected void initView() {
        setImmersionBarTextDark(headerViewLayout, true, 0);
        setTitleHeaderTextViewColor(ResourceUtils.getColor(this, R.color.white));
        // Title puts the spread text before the resource string, the reverse of the promotion
        // page's title.
        setTitleHeader(String.format("%s%s", sysPubText.getText_spread(), ResourceUtils.getString(this, R.string.item_promoters_order_title)));
        PromoterOrderAdapter adapter = new PromoterOrderAdapter(orders, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        superrefresh.init(layoutManager, orders, adapter, this, this);
        // Inflates against the RecyclerView for its layout params but does not attach;
        // addHeaderView below adds the header as the adapter's first row.
        View inflate = getLayoutInflater().inflate(R.layout.activity_promoter_order_head, superrefresh.getRecyclerView(), false);
        headerTotal = inflate.findViewById(R.id.activity_promoter_order_head_total);
        TextView headerTitle = inflate.findViewById(R.id.activity_promoter_order_head_title);
        // Header title joins three parts: cumulative label, spread text, then the order label.
        headerTitle.setText(String.format("%s%s%s", ResourceUtils.getString(this, R.string.item_promotes_order_header_cumulative), sysPubText.getText_spread(), ResourceUtils.getString(this, R.string.item_promotes_order_header_cumulative_order)));
        adapter.addHeaderView(inflate);
    }


    public void onOrdersLoaded(PromoterOrder order, List<MultiTypeItem> models) {
        // The count is shown as plain decimal text via String.valueOf.
        headerTotal.setText(String.valueOf(order.getCount()));
        // The refresh view ends the pending refresh or load and updates its list with the new
        // models.
        superrefresh.finishLoadAndUpdateData(models);
        hideLoading();
    }

    @Override
    public void onLoadMore() {
        // 加载更多
        presenter.loadOrders();
    }

    @Override
    public void onRefresh() {
        // 刷新
        presenter.loadOrders();
    }

    /**
     * 返回当前页码
     */
    public String currentPageIndex() {
        // Returns the refresh view's page index as a string.
        return String.valueOf(superrefresh.getPageIndex());
    }
}
