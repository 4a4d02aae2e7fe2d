/*
 * Shows billing records on three pages, all, consume and recharge, each a BillingRecordFragment in
 * a ViewPager beneath a header of three tabs. The starting tab comes from the intent extra
 * EXTRA_ENTER_INDEX and is applied in initData by simulating a click on that tab. A tab click
 * resets every tab, highlights one and moves the pager, and a swipe reaches the same highlight
 * through showTab. Tab index, page position and the fragment's record-type tag all use the same
 * numbering, 0, 1 and 2.
 */
package com.ixtalin.mall.ui.activity.user;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseActivity;
import com.ixtalin.mall.presenter.user.BillingRecordPresenter;
import com.ixtalin.mall.ui.adapter.bill.BillFragmentPagerAdapter;
import com.ixtalin.mall.ui.fragment.bill.BillingRecordFragment;
import com.ixtalin.utilslibrary.ClickUtils;
import com.ixtalin.utilslibrary.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 账单记录
 */
public class BillingRecordActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Tab indices; they also serve as pager positions and as indices into the indicator and label
     * arrays in showTab.
     */
    public static final int TAB_ALL = 0;
    public static final int TAB_CONSUME = 1;
    public static final int TAB_RECHARGE = 2;
    /**
     * Intent extra key for the starting tab; when the extra is missing, TAB_ALL is used.
     */
    public static final String EXTRA_ENTER_INDEX = "bill_enter_index";

    /**
     * viewPager
     */
    @BindView(R.id.order_view_pager)
    ViewPager viewPager;
    /**
     * 全部
     */
    @BindView(R.id.activity_billing_records_head_tv_all)
    TextView tvAll;
    /**
     * 消费
     */
    @BindView(R.id.activity_billing_records_head_tv_consume)
    TextView tvConsume;
    /**
     * 充值
     */
    @BindView(R.id.activity_billing_records_head_tv_recharge)
    TextView tvRecharge;
    @BindView(R.id.activity_billing_records_head_view_all)
    View viewAll;
    @BindView(R.id.activity_billing_records_head_view_consume)
    View viewConsume;
    @BindView(R.id.activity_billing_records_head_view_recharge)
    View viewRecharge;
    @BindView(R.id.activity_billing_records_head_ll_all)
    LinearLayout llAll;
    @BindView(R.id.activity_billing_records_head_ll_consume)
    LinearLayout llConsume;
    @BindView(R.id.activity_billing_records_head_ll_recharge)
    LinearLayout llRecharge;

    /**
     * Filled in initView in tab order, so a fragment's list index equals its page position.
     */
    private List<BillingRecordFragment> fragments = new ArrayList<>();
    private BillingRecordPresenter presenter;
    private int enterIndex = TAB_ALL;

    @Override
    protected BasePresenter createPresenter() {
        return createBillPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before init() is called, so the value is already set for anything init runs.
        enterIndex = getIntent().getIntExtra(EXTRA_ENTER_INDEX, TAB_ALL);
        init();
    }

    protected BillingRecordPresenter createBillPresenter() {
        presenter = new BillingRecordPresenter();
        return presenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_billing_record;
    }

    @Override
    protected void initView() {
        setImmersionBarTextDark(headerViewLayout, true, 0);
        setTitleHeaderTextViewColor(ResourceUtils.getColor(this, R.color.white));
        setTitleHeader(ResourceUtils.getString(this, R.string.activity_my_balance_head_billing_records));
        // Creates exactly three pages; this count must match the three tabs and the two
        // three-element arrays in showTab.
        for (int index = 0; index < 3; index++) {
            BillingRecordFragment fragment = new BillingRecordFragment();
            // Each fragment receives its tab's tag, "0", "1" or "2", as its record type.
            fragment.setRecordType(getFragmentTag(index));
            fragments.add(fragment);
        }
        //设置预加载页数
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new BillFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        //viewpager监听切换事件
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swiping only updates the tab highlight, bypassing the fast-click check of the
                // click handler.
                showTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // All three tab containers share onClick, which tells them apart by view id.
        llAll.setOnClickListener(this);
        llConsume.setOnClickListener(this);
        llRecharge.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Goes through the same onClick path as a user tap, including the fast-click check.
        selectTab(enterIndex);
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick(this)) {
            return;
        }
        // Clears every indicator and bold label first, so that only one tab remains highlighted.
        resetTabs();
        switch (v.getId()) {
            case R.id.activity_billing_records_head_ll_all:
                viewAll.setVisibility(View.VISIBLE);
                // When the page actually changes, setCurrentItem also fires onPageSelected, which
                // applies the same highlight again through showTab.
                viewPager.setCurrentItem(0);
                tvAll.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
            case R.id.activity_billing_records_head_ll_consume:
                viewConsume.setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(1);
                tvConsume.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
            case R.id.activity_billing_records_head_ll_recharge:
                viewRecharge.setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(2);
                tvRecharge.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
            default:
                break;
        }
    }

    /***
     * 重置所有的TAB（隐藏指示条，恢复默认字体）
     */
    public void resetTabs() {
        viewAll.setVisibility(View.INVISIBLE);
        viewConsume.setVisibility(View.INVISIBLE);
        viewRecharge.setVisibility(View.INVISIBLE);
        tvAll.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvConsume.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvRecharge.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    /**
     * position must be 0 to 2, or the array access throws ArrayIndexOutOfBoundsException; array
     * order ties 0 to all, 1 to consume and 2 to recharge.
     */
    private void showTab(int position) {
        resetTabs();
        View[] indicators = {viewAll, viewConsume, viewRecharge};
        TextView[] labels = {tvAll, tvConsume, tvRecharge};
        indicators[position].setVisibility(View.VISIBLE);
        labels[position].setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    /**
     * Any index other than 0 or 1, such as 5 or -1, falls through to the recharge tab.
     */
    public void selectTab(int index) {
        //全部
        if (index == TAB_ALL) {
            llAll.performClick();
            //消费
        } else if (index == TAB_CONSUME) {
            llConsume.performClick();
            //充值
        } else {
            llRecharge.performClick();
        }
    }

    /**
     * Maps the same way: 0 to "0", 1 to "1", and every other index to "2".
     */
    public String getFragmentTag(int index) {
        if (index == TAB_ALL) {
            return "0";
        } else if (index == TAB_CONSUME) {
            return "1";
        } else {
            return "2";
        }
    }
}
