/*
 * Lists withdrawal or commission records under a header that shows the total amount. onCreate
 * requires two string extras, the total and the record type, then calls init. initView sets up the
 * refresh recycler view with an adapter over the records list, inflates the header, and picks the
 * titles by type. The initial load, refresh and load-more all ask the presenter for that same
 * type. getRecords and getRecyclerView return the same list and view the adapter uses, not copies.
 */
package com.ixtalin.mall.ui.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseActivity;
import com.ixtalin.mall.callback.MultiTypeItem;
import com.ixtalin.mall.presenter.user.WithdrawalRecordPresenter;
import com.ixtalin.mall.ui.adapter.personal.WithdrawalRecordDetailAdapter;
import com.ixtalin.sharepreferencelibrary.b.config.SysConfigPreference;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.SuperSmartRefreshPreLoadRecyclerView;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.listeners.OnMALoadMoreListener;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.listeners.OnMARefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现/返佣记录
 *
 */
public class WithdrawalRecordActivity extends BaseActivity implements OnMALoadMoreListener, OnMARefreshListener{

    /** 提现申请记录标记 **/
    public static final String TYPE_WITHDRAWAL = "4";

    /** 佣金申请记录标记 **/
    public static final String TYPE_COMMISSION = "3";

    /**
     * Assigned only in initPresenter. initData and both listener callbacks dereference it.
     */
    private WithdrawalRecordPresenter mPresenter;
    
    /**
     * This is the list handed to the adapter in initView, and getRecords returns this same
     * instance.
     */
    private List<MultiTypeItem> records = new ArrayList<>();

    @BindView(R.id.activity_address_manage_superrefresh)
    public SuperSmartRefreshPreLoadRecyclerView superSmartRefreshPreLoadRecyclerView;

    /**
     * Not bound by annotation. Both are found in the inflated header inside initView.
     */
    TextView tvTotal;
    TextView tvTitle;

    private String requestType; // 请求类型，3-返佣记录，4-提现

    private String extractTotalPrice;   // 提现/返佣总金额

    /**
     * Read when the instance is constructed, before onCreate runs. It is used only to prefix the
     * commission page title.
     */
    public String brokerageText = SysConfigPreference.getInstance().getSysPubText().getText_brokerage();// 佣金文案


    @Override
    protected BasePresenter createPresenter() {
        return initPresenter();
    }

    protected WithdrawalRecordPresenter initPresenter() {
        mPresenter = new WithdrawalRecordPresenter();
        return mPresenter;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras are required strings. An absent or empty value throws before init, so the
        // title logic can call equals on requestType without a null check.
        this.extractTotalPrice = getIntent().getStringExtra("ExtractTotalPrice");
        this.requestType = getIntent().getStringExtra("type");
        if (StringUtils.isEmpty(extractTotalPrice))
            throw new IllegalStateException("extractTotalPrice 不可以为空");
        if (StringUtils.isEmpty(requestType))
            throw new IllegalStateException("request_type 不可以为空");

        init();
    }

    @Override
    protected void initView() {
        final WithdrawalRecordDetailAdapter adapter = new WithdrawalRecordDetailAdapter(this, records);
        superSmartRefreshPreLoadRecyclerView.setPageCount(3);
        superSmartRefreshPreLoadRecyclerView.init(new LinearLayoutManager(this), adapter, this, this);
        // Inflated against the recycler view so that its layout params fit that parent, but not
        // attached. The adapter adds it as a header at the end of this method.
        View headView = getLayoutInflater().inflate(R.layout.activity_withdrawal_record_head, superSmartRefreshPreLoadRecyclerView.getRecyclerView(), false);
        tvTotal = headView.findViewById(R.id.activity_withdrawal_record_total);
        tvTitle = headView.findViewById(R.id.activity_withdrawal_record_title);
        // The configured money icon is prefixed to the raw total. For example, a total of "12.50"
        // shows as the icon directly followed by 12.50.
        tvTotal.setText(String.format("%s%s", SysConfigPreference.getInstance().getSysPubText().getText_money_icon(), extractTotalPrice));
        // Type "3" gives the commission titles, with the configured brokerage text in front of the
        // page title. Type "4" gives the withdrawal titles. Any other type keeps the header's
        // layout title and copies it into the page header.
        if (requestType.equals(TYPE_COMMISSION)) {
            tvTitle.setText(ResourceUtils.getString(this, R.string.activity_my_promotion_detailed));
            setTitleHeader(String.format("%s%s", brokerageText, ResourceUtils.getString(this, R.string.activity_my_promotion_commission_record)));
        } else if (requestType.equals(TYPE_WITHDRAWAL)) {
            tvTitle.setText(ResourceUtils.getString(this, R.string.activity_withdrawal_record_total));
            setTitleHeader(ResourceUtils.getString(this, R.string.activity_my_promotion_withdrawal_record));
        } else {
            setTitleHeader(tvTitle.getText().toString());
        }
        adapter.addHeaderView(headView);
    }

    @Override
    public void initData() {
        // The initial load, refresh and load-more make the identical call. This activity keeps no
        // page or offset state, so what each call returns is up to the presenter.
        mPresenter.loadWithdrawalRecords(requestType);
    }

    @Override
    public void onLoadMore() {
        mPresenter.loadWithdrawalRecords(requestType);
    }

    @Override
    public void onRefresh() {
        mPresenter.loadWithdrawalRecords(requestType);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdrawal_record;
    }

    public SuperSmartRefreshPreLoadRecyclerView getRecyclerView() {
        return superSmartRefreshPreLoadRecyclerView;
    }

    /**
     * Returns the live list, not a copy, so changes made through it change the adapter's data.
     */
    public List<MultiTypeItem> getRecords() {
        return records;
    }
}
