/*
 * Shows the groups the user has joined in a list that can be refreshed and paged. The first load,
 * a pull to refresh and a load-more all call the presenter's loadHistory with no arguments, and
 * showHistory hands each result to the list view. A tap on a row or on its detail button opens the
 * group page for that row's found id. The empty view's button opens the group division screen.
 */
package com.ixtalin.mall.ui.activity.shop.group;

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
import com.ixtalin.mall.group.presenter.JointGroupHistoryPresenter;
import com.ixtalin.mall.model.shop.group.JointGroupHistoryModel;
import com.ixtalin.mall.ui.adapter.shop.group.JointGroupHistoryAdapter;
import com.ixtalin.utilslibrary.ClickUtils;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.SuperSmartRefreshPreLoadRecyclerView;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.listeners.OnMALoadMoreListener;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.listeners.OnMARefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我参与的拼团
 */
public class JointGroupHistoryActivity extends BaseActivity implements View.OnClickListener, OnMALoadMoreListener, OnMARefreshListener {


    @BindView(R.id.joint_group_history_super_smart_refresh_preload_recycler_view)
    SuperSmartRefreshPreLoadRecyclerView superSmartRefreshPreLoadRecyclerView;

    /**
     * The adapter is built on this list and the click handlers read rows from it by position, so
     * it must stay the same instance.
     */
    private List<JointGroupHistoryModel.ListBean> listData = new ArrayList<>();

    private JointGroupHistoryPresenter presenter;

    @Override
    protected BasePresenter createPresenter() {
        return providePresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Stores the presenter in the field as well as returning it, because initData, onRefresh and
     * onLoadMore call it directly.
     */
    protected JointGroupHistoryPresenter providePresenter() {
        presenter = new JointGroupHistoryPresenter();
        return presenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_joint_group_history;
    }

    @Override
    protected void initView() {
        setImmersionBarTextDark(headerViewLayout, true, 0);

        // Inflated with no parent and handed to the list view, which shows it when there are no
        // rows.
        View emptyView = getLayoutInflater().inflate(R.layout.view_empty_my_joint, null);
        emptyView.findViewById(R.id.bt_view_empty_my_joint_to_visit).setOnClickListener(this);
        JointGroupHistoryAdapter adapter = new JointGroupHistoryAdapter(this, R.layout.item_joint_group_history, listData);
        superSmartRefreshPreLoadRecyclerView.setEmptyView(emptyView);

        // The activity serves as both the load-more listener and the refresh listener passed here.
        superSmartRefreshPreLoadRecyclerView.init(new LinearLayoutManager(this), adapter, this, this);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Fast repeated taps are ignored, so a double tap opens only one group page.
                if (ClickUtils.isFastClick(JointGroupHistoryActivity.this)) {
                    return;
                }

                Intent intent = new Intent(JointGroupHistoryActivity.this, GroupPutTogeTherActivity.class);
                // Only the found id is sent. The group page accepts either the id or the code, so
                // leaving out the code extra still passes its check.
                intent.putExtra(GroupPutTogeTherActivity.EXTRA_FOUND_ID, String.valueOf(listData.get(position).getFound_id()));
                startActivity(intent);

            }
        });


        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {

                if (ClickUtils.isFastClick(JointGroupHistoryActivity.this)) {
                    return;
                }

                if (view.getId() == R.id.bt_item_joint_group_history_detail) {
                    Intent intent = new Intent(JointGroupHistoryActivity.this, GroupPutTogeTherActivity.class);
                    intent.putExtra(GroupPutTogeTherActivity.EXTRA_FOUND_ID, String.valueOf(listData.get(position).getFound_id()));
                    startActivity(intent);
                }

            }
        });

    }

    @Override
    public void initData() {
        showLoading();
        presenter.loadHistory();
    }


    public SuperSmartRefreshPreLoadRecyclerView getSuperSmartRefreshPreLoadRecyclerView() {
        return superSmartRefreshPreLoadRecyclerView;
    }

    /**
     * The page's list goes to finishLoadAndUpdateData, and then the loading indicator shown by
     * initData is hidden.
     */
    public void showHistory(JointGroupHistoryModel result) {
        superSmartRefreshPreLoadRecyclerView.finishLoadAndUpdateData(result.getList());
        hideLoading();
    }


    @Override
    public void onClick(View v) {

        if (ClickUtils.isFastClick(this)) {
            return;
        }

        switch (v.getId()) {
            case R.id.bt_view_empty_my_joint_to_visit: {//逛一逛
                startActivity(GroupDivisionActivity.class);
            }
            break;

            default: {

            }

        }
    }

    @Override
    public void onLoadMore() {
        // Same call as onRefresh; which page is fetched is not decided in this activity.
        presenter.loadHistory();
    }

    @Override
    public void onRefresh() {
        presenter.loadHistory();
    }
}
