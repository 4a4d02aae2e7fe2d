/*
 * Lists coupons the user can claim and lets the user claim one by tapping a child view in its row.
 * The initial load, load more and pull-to-refresh all call the same loadCoupons, so which page
 * comes back is left to the presenter and the widget. showCoupons hands a page to the widget and
 * hides the loading indicator. After a claim, markCouponUsed finds the coupon by id in the shared
 * list, flags it as used and redraws only that row.
 */
package com.ixtalin.mall.ui.activity.user;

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
import com.ixtalin.mall.model.personal.CouponCollectionCenter;
import com.ixtalin.mall.presenter.user.CouponCollectionCenterPresenter;
import com.ixtalin.mall.ui.adapter.personal.CouponCollectionCenterAdapter;
import com.ixtalin.sharepreferencelibrary.b.config.SysConfigPreference;
import com.ixtalin.utilslibrary.ClickUtils;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.SuperSmartRefreshRecyclerView;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.listeners.OnMALoadMoreListener;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.listeners.OnMARefreshListener;

import java.util.ArrayList;
import java.util.List;

public class CouponCollectionCenterActivity extends BaseActivity implements OnMALoadMoreListener, OnMARefreshListener {

    private CouponCollectionCenterAdapter adapter;
    private CouponCollectionCenterPresenter presenter;
    /**
     * The same list instance goes to the adapter and to the widget. The click handler and
     * markCouponUsed index into it by adapter position, so they rely on it matching the rows on
     * screen.
     */
    private List<CouponCollectionCenter> couponList = new ArrayList<>();

    @BindView(R.id.activity_coupon_list_recyclerview)
    SuperSmartRefreshRecyclerView superSmartRefreshRecyclerView;

    @Override
    protected BasePresenter createPresenter() {
        return this.initPresenter();
    }

    protected CouponCollectionCenterPresenter initPresenter(){
        presenter = new CouponCollectionCenterPresenter();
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
        // The title joins the claim label and the configured coupon text with no separator between
        // them.
        setTitleHeader(String.format("%s%s",ResourceUtils.getString(this,R.string.item_coupon_popuwindow_lingqu), SysConfigPreference.getInstance().getSysPubText().getText_coupon()));
        setTitleHeaderTextViewColor(ResourceUtils.getColor(this,R.color.black));

        adapter = new CouponCollectionCenterAdapter(this,R.layout.item_coupon_popuwindow,couponList);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        superSmartRefreshRecyclerView.init(manager,couponList,adapter,this,this);

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (ClickUtils.isFastClick(CouponCollectionCenterActivity.this)){
                    return;
                }
                showLoading();
                presenter.receiveCoupon(couponList.get(position).getId());
            }
        });
    }

    @Override
    public void initData() {
        presenter.loadCoupons();
    }

    @Override
    public void onLoadMore() {
        presenter.loadCoupons();
    }

    @Override
    public void onRefresh() {
        presenter.loadCoupons();
    }

    public void showCoupons(List<CouponCollectionCenter> coupons){
        superSmartRefreshRecyclerView.finishLoadAndUpdateData(coupons);
        // The loading indicator is hidden after each page, which also covers the one shown by a
        // claim tap if a reload arrives first.
        hideLoading();
    }

    /**
     * Gives callers outside the activity access to the bound list widget.
     */
    public SuperSmartRefreshRecyclerView getSuperSmartRefreshRecyclerView(){
        return this.superSmartRefreshRecyclerView;
    }

    /**
     * Linear search by id that stops at the first match. For example, with ids 5, 8 and 9 and
     * couponId 8, index 1 is flagged and row 1 is redrawn with the "update" payload so the adapter
     * can refresh it in place. If no coupon has the id, nothing changes and the loading indicator
     * stays on screen.
     */
    public void markCouponUsed(int couponId){
        if (couponList != null){
            for (int i = 0, len = couponList.size(); i < len; i++){
                CouponCollectionCenter coupon = couponList.get(i);
                if (coupon.getId() == couponId){
                    coupon.setIs_use(true);
                    adapter.notifyItemChanged(i,"update");
                    hideLoading();
                    break;
                }
            }
        }
    }
}
