/*
 * Shows the user's sign-in records in a pull-to-refresh list that also loads more pages. initView
 * wraps records in the adapter and hands both, with the layout manager and this activity as the
 * two listeners, to the refresh view's init. The first load, refresh and load-more all call the
 * same loadSignInRecords, and the activity passes no page or mode. showRecords gives each result
 * to finishLoadAndUpdateData, and getRecyclerView and getRecords expose the view and the adapter's
 * backing list.
 */
package com.ixtalin.mall.ui.activity.user;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.mall.R;
import com.ixtalin.mall.callback.MultiTypeItem;
import com.ixtalin.mall.base.BaseActivity;
import com.ixtalin.mall.presenter.user.SignInRecordPresenter;
import com.ixtalin.mall.ui.adapter.personal.SignInRecordDetailAdapter;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.SuperSmartRefreshPreLoadRecyclerView;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.listeners.OnMALoadMoreListener;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.listeners.OnMARefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @description :签到记录
 */
public class SignInRecordActivity extends BaseActivity implements OnMALoadMoreListener, OnMARefreshListener {

    @BindView(R.id.activity_address_manage_superrefresh)
    public SuperSmartRefreshPreLoadRecyclerView superSmartRefreshPreLoadRecyclerView;

    private SignInRecordPresenter presenter;
    /**
     * This is the same list instance the adapter is built over and that getRecords returns.
     */
    private List<MultiTypeItem> records = new ArrayList<>();
    private SignInRecordDetailAdapter adapter = null;

    @Override
    protected BasePresenter createPresenter() {
        return initPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_in_record;
    }

    protected SignInRecordPresenter initPresenter() {
        presenter = new SignInRecordPresenter();
        return presenter;
    }

    @Override
    protected void initView() {
        setImmersionBarTextDark(headerViewLayout, true, 0);
        setHeaderViewBackColor(ResourceUtils.getColor(this, R.color.white));

        setTitleHeaderTextViewColor(ResourceUtils.getColor(this, R.color.black));
        setTitleHeader(ResourceUtils.getString(this, R.string.activity_sign_in_record_title));

        adapter = new SignInRecordDetailAdapter(this, records);
        // The activity is passed twice, as the load-more listener and as the refresh listener, and
        // both routes lead to loadSignInRecords.
        superSmartRefreshPreLoadRecyclerView.init(new LinearLayoutManager(this), adapter, this, this);
    }

    @Override
    public void initData() {
        presenter.loadSignInRecords();
    }

    @Override
    public void onLoadMore() {
        presenter.loadSignInRecords();
    }

    @Override
    public void onRefresh() {
        presenter.loadSignInRecords();
    }

    public void showRecords(List<MultiTypeItem> records) {
        // The records are handed to the widget, which ends its loading state and updates the shown
        // data.
        superSmartRefreshPreLoadRecyclerView.finishLoadAndUpdateData(records);
    }

    public SuperSmartRefreshPreLoadRecyclerView getRecyclerView() {
        return superSmartRefreshPreLoadRecyclerView;
    }

    public List<MultiTypeItem> getRecords() {
        // This returns the live list, not a copy, so changes made through it reach the adapter's
        // data.
        return records;
    }
}
