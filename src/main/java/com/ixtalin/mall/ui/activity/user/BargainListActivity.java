/*
 * Shows the user's bargain entries in a pull-to-refresh list and lets the user cancel one or
 * continue it. BargainListPresenter fetches the list, and its results come back through
 * onBargainListLoaded, which passes them to the refresh view that was given bargainList and the
 * adapter in initView. A tap on an item's child view first stores that row in selectedBean. The
 * cancel dialog's callback reads selectedBean later, so a confirmation cancels the row tapped
 * last. Continuing opens the detail screen while more than a second of the bargain remains, and
 * the general bargain screen otherwise.
 */
package com.ixtalin.mall.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseActivity;
import com.ixtalin.mall.presenter.user.BargainListPresenter;
import com.ixtalin.mall.model.personal.BargainListBean;
import com.ixtalin.mall.ui.activity.shop.bargain.BargainActivity;
import com.ixtalin.mall.ui.activity.shop.bargain.BarginDetailActivity;
import com.ixtalin.mall.ui.adapter.personal.BargainListAdapter;
import com.ixtalin.utilslibrary.ClickUtils;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.widgetlibrary.dialog.CommonTwoButtonDialog;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.SuperSmartRefreshRecyclerView;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.listeners.OnMALoadMoreListener;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.listeners.OnMARefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the cancel dialog's button listener and as the refresh view's load-more and refresh
 * listener.
 */
public class BargainListActivity extends BaseActivity implements CommonTwoButtonDialog.OnCommonButtonClickListener, OnMALoadMoreListener, OnMARefreshListener {

    @BindView(R.id.activity_bargain_list_superrefresh)
    public SuperSmartRefreshRecyclerView superSmartRefreshRecyclerView;


    private BargainListAdapter adapter;
    /**数据源*/
    private List<BargainListBean> bargainList = new ArrayList<>();
    /**
     * Assigned only in createBargainPresenter; every later use assumes createPresenter has already
     * run.
     */
    private BargainListPresenter presenter;
    /**
     * Row of the last accepted child-view tap; stays null until the first tap, and
     * onCommonButtonStatus skips the cancel call while it is null.
     */
    private BargainListBean selectedBean = null;
    /**
     * Built on the first cancel tap and reused afterwards; onDestroy dismisses it if it is still
     * showing.
     */
    private CommonTwoButtonDialog cancelDialog;

    @Override
    protected BasePresenter createPresenter() {
        return createBargainPresenter();
    }

    /**
     * Keeps a typed reference in presenter besides returning it as the base type, so
     * bargain-specific calls need no cast.
     */
    protected BargainListPresenter createBargainPresenter() {
        presenter = new BargainListPresenter();
        return presenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bargain_list;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    protected void initView() {
        setImmersionBarTextDark(headerViewLayout, true, 0);
        setHeaderViewBackColor(ResourceUtils.getColor(this, R.color.white));
        setTitleHeader(ResourceUtils.getString(this, R.string.activity_bargain_list_title));
        setTitleHeaderTextViewColor(ResourceUtils.getColor(this, R.color.black));

        // The adapter and the refresh view are handed the same bargainList instance.
        adapter = new BargainListAdapter(this,R.layout.item_bargain_list,bargainList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        superSmartRefreshRecyclerView.init(layoutManager, bargainList, adapter, this, this);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Taps rejected by ClickUtils.isFastClick end here, before selectedBean changes.
                if (ClickUtils.isFastClick(BargainListActivity.this)) {
                    return;
                }

                // position indexes bargainList directly, so it must match the adapter's current
                // rows.
                selectedBean = bargainList.get(position);
                int viewId = view.getId();
                if (viewId == R.id.item_bargain_list_cancel) {
                    // The dialog is configured once; later cancel taps only show it again with the
                    // same texts and listener.
                    if (null == cancelDialog) {
                        cancelDialog = new CommonTwoButtonDialog(BargainListActivity.this);
                        cancelDialog.setTvTitleText(ResourceUtils.getString(BargainListActivity.this,R.string.notice));
                        cancelDialog.setBtLeftText(ResourceUtils.getString(BargainListActivity.this,R.string.cancel));
                        cancelDialog.setBtRightText(ResourceUtils.getString(BargainListActivity.this,R.string.confirm));
                        cancelDialog.setBtLeftTextColor(ResourceUtils.getColor(BargainListActivity.this,R.color.gray_bcbcbc));
                        cancelDialog.setTvContentText(ResourceUtils.getString(BargainListActivity.this,R.string.activity_bargaining_cancle_activity));
                        cancelDialog.setOnCommonButtonClickListener(BargainListActivity.this);
                    }
                    cancelDialog.show();
                    return;
                }
                if (viewId == R.id.item_bargain_list_continue) {
                    // datatime is treated as seconds, so a value of 100 becomes 100000 ms before
                    // it is compared with the current clock.
                    long bargainEndTime = selectedBean.getDatatime() * 1000L;
                    long delta = bargainEndTime - System.currentTimeMillis();
                    // Only more than one second remaining counts as still running; with 1000 ms or
                    // less left, or an end time in the past, the general bargain screen opens
                    // instead.
                    if (delta > 1000) {
                        Intent in = new Intent(BargainListActivity.this, BarginDetailActivity.class);
                        // Integer.parseInt throws NumberFormatException if bargain_id is not a
                        // decimal integer.
                        in.putExtra("id", Integer.parseInt(selectedBean.getBargain_id()));
                        startActivity(in);
                    } else {
                        startActivity(BargainActivity.class);
                    }
                }
            }
        });

    }

    @Override
    public void initData() {
        presenter.loadBargainList();
    }

    /**
     * Presenter callback with fetched rows: the refresh view ends its loading state and takes the
     * data, then the loading indicator is hidden.
     */
    public void onBargainListLoaded(List<BargainListBean> bargainListBean) {
        superSmartRefreshRecyclerView.finishLoadAndUpdateData(bargainListBean);
        hideLoading();
    }

    @Override
    public void onLoadMore() {
        // Load more and refresh both issue the same parameterless loadBargainList call.
        presenter.loadBargainList();
    }

    @Override
    public void onRefresh() {
        presenter.loadBargainList();
    }

    @Override
    public void onCommonButtonStatus(int status, String editText) {
        if (null != cancelDialog) {
            cancelDialog.dismiss();
        }
        if (status == 1 && null != selectedBean) {
            presenter.cancelBargain(selectedBean.getBargain_id());
        }
    }

    public SuperSmartRefreshRecyclerView getSuperSmartRefreshRecyclerView() {
        return superSmartRefreshRecyclerView;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing a dialog that is still showing keeps it from outliving the activity's window.
        if (null != cancelDialog && cancelDialog.isShowing()) {
            cancelDialog.dismiss();
        }
    }
}
