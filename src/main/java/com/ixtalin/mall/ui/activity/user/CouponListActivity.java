/*
 * Shows the user's own coupons in a list that supports pull-to-refresh and load more. The initial
 * load, refresh and load more all call loadUserCoupons. showCoupons hands the returned page to the
 * widget and hides loading. getPageIndexText returns the widget's current page number as a string
 * to whoever asks for it. The list field is public, so code outside the activity can reach the
 * widget directly.
 */
package com.ixtalin.mall.ui.activity.user;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseActivity;
import com.ixtalin.mall.model.personal.Coupon;
import com.ixtalin.mall.presenter.user.CouponListPresenter;
import com.ixtalin.mall.ui.adapter.personal.CouponListAdapter;
import com.ixtalin.sharepreferencelibrary.b.config.SysConfigPreference;
import com.ixtalin.utilslibrary.ClickUtils;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.SuperSmartRefreshRecyclerView;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.listeners.OnMALoadMoreListener;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.listeners.OnMARefreshListener;

import java.util.ArrayList;
import java.util.List;

public class CouponListActivity extends BaseActivity implements View.OnClickListener, OnMALoadMoreListener, OnMARefreshListener {

    private CouponListPresenter presenter;
    private CouponListAdapter adapter;
    /**
     * The same list instance is given to both the adapter and the widget in initView.
     */
    private List<Coupon> couponList = new ArrayList<>();

    @BindView(R.id.activity_coupon_list_recyclerview)
    public SuperSmartRefreshRecyclerView recyclerview;

    @Override
    protected BasePresenter createPresenter() {
        return this.initPresenter();
    }

    protected CouponListPresenter initPresenter(){
        presenter = new CouponListPresenter();
        return presenter;
    }

    @Override
    protected int getLayoutId(){
        return R.layout.activity_coupon_list;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    protected void initView() {
        setImmersionBarTextDark(headerViewLayout,true,0);
        setHeaderViewBackColor(ResourceUtils.getColor(this,R.color.white));
        // The title joins the "me" label and the configured coupon text with no separator between
        // them.
        setTitleHeader(String.format("%s%s",ResourceUtils.getString(this,R.string.activity_main_me), SysConfigPreference.getInstance().getSysPubText().getText_coupon()));
        setTitleHeaderTextViewColor(ResourceUtils.getColor(this,R.color.black));

        adapter = new CouponListAdapter(this,R.layout.item_coupon_popuwindow,couponList);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // This activity is passed as both listeners, so refresh and load more each end up in
        // loadUserCoupons.
        recyclerview.init(manager,couponList,adapter,this,this);
    }

    @Override
    public void initData() {
        presenter.loadUserCoupons();
    }

    @Override
    public void onClick(View v) {
        // When ClickUtils reports a fast click, the tap is dropped before the switch.
        if (ClickUtils.isFastClick(this)){
            return;
        }
        switch (v.getId()){

            default:
                break;
        }
    }

    @Override
    public void onLoadMore() {
        presenter.loadUserCoupons();
    }

    @Override
    public void onRefresh() {
        presenter.loadUserCoupons();
    }

    public void showCoupons(List<Coupon> coupons){
        recyclerview.finishLoadAndUpdateData(coupons);
        // The loading indicator is hidden after each page is handed to the widget.
        hideLoading();
    }

    /**
     * Converts the widget's page index to text; for example, page 2 gives "2".
     */
    public String getPageIndexText(){
        return String.valueOf(recyclerview.getPageIndex());
    }
}
