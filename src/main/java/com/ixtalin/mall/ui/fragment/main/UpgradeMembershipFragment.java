/*
 * Shows the membership-upgrade item list in a two-column grid that supports refresh and load-more,
 * with a banner header and a title bar that fades in as the list scrolls. initData, onRefresh and
 * onLoadMore all call the presenter's loadMembershipList, and showMembershipList takes the loaded
 * model and passes its list to the refresh view. The banner header and title text are set up once,
 * guarded by firstLoad. Tapping an item child opens ShopDetailActivity for that item's id.
 */
package com.ixtalin.mall.ui.fragment.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseFragment;
import com.ixtalin.mall.model.upgradeMembership.UpgradeMembershipModel;
import com.ixtalin.mall.model.upgradeMembership.UpgradeModel;
import com.ixtalin.mall.presenter.UpgradeMembershipPresenter;
import com.ixtalin.mall.ui.activity.shop.ShopDetailActivity;
import com.ixtalin.mall.ui.adapter.upgradeMembership.UpgradeMembershipAdapter;
import com.ixtalin.utilslibrary.ClickUtils;
import com.ixtalin.utilslibrary.DensityUtils;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.SuperSmartRefreshPreLoadRecyclerView;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.adapter.decoration.common.GridLayoutSpaceItemDecoration;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.listeners.OnMALoadMoreListener;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.listeners.OnMARefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员升级
 */
public class UpgradeMembershipFragment extends BaseFragment implements OnMALoadMoreListener,OnMARefreshListener {

    private UpgradeMembershipAdapter adapter;

    /**
     * This is the list handed to the adapter, and the child-click handler reads item ids from it
     * by position.
     */
    private List<UpgradeModel> upgradeModels=new ArrayList<>();

    @BindView(R.id.fragment_upgrade_member_shsip_super_smart_resresh_prelaod_recyclerview)
    SuperSmartRefreshPreLoadRecyclerView superSmartRefreshPreLoadRecyclerView;

    @BindView(R.id.tv_fragment_upgrade_member_shsip_title)
    TextView tvTitle;


    private UpgradeMembershipPresenter presenter;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_upgrade_member_shsip,container,false);
    }

    /**
     * The presenter field is only ever assigned here, so initData, onRefresh and onLoadMore depend
     * on createPresenter having run first.
     */
    protected UpgradeMembershipPresenter newPresenter() {
        return presenter=new UpgradeMembershipPresenter();
    }

    @Override
    protected void initViews(View view) {
        adapter=new UpgradeMembershipAdapter(R.layout.item_upgrade_member_ship,upgradeModels,getCurrentActivity());
        GridLayoutManager manager=new GridLayoutManager(getCurrentActivity(), 2);
        superSmartRefreshPreLoadRecyclerView.init(manager,adapter,this,this);
        // Adds spacing between cells of the two-column grid, matching the span count of the
        // GridLayoutManager above.
        superSmartRefreshPreLoadRecyclerView.addItemDecoration(new GridLayoutSpaceItemDecoration(8,2));

        superSmartRefreshPreLoadRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The fade needs a background, and the title only gets one when a banner color is
                // applied, so before that scrolling does nothing.
                if (tvTitle != null && tvTitle.getBackground() != null) {
                    GridLayoutManager layoutManager = (GridLayoutManager) superSmartRefreshPreLoadRecyclerView.getRecyclerView().getLayoutManager();
                    int i = layoutManager.findFirstVisibleItemPosition();
                    View childView = layoutManager.findViewByPosition(i);
                    // Estimates the scrolled distance from the first visible position and its
                    // height; for example i=0 with top=-110 gives progress 110/550=0.2 and alpha
                    // 51, while i=2 with height 300 and top -50 gives 650/550, which is clamped to
                    // 1 and alpha 255.
                    float itemHeight = childView.getHeight() * i;
                    float top = childView.getTop();
                    float progress = (itemHeight - top) / 550;
                    if (progress >= 1) {
                        progress = 1;
                    } else if (progress < 0) {
                        progress = 0;
                    }
                    int alpha = (int) (progress * 255);
                    tvTitle.getBackground().setAlpha(alpha);
                }
            }
        });

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Returns early on fast repeated taps so the detail screen is not opened twice.
                if (ClickUtils.isFastClick(getCurrentActivity()))return;
                Intent intent=new Intent(getCurrentActivity(), ShopDetailActivity.class);
                // The shop type is always sent as the string "0" from this screen, along with the
                // id of the tapped item.
                intent.putExtra("shopType","0");
                intent.putExtra("shopId",upgradeModels.get(position).getId());
                startActivity(intent);
            }
        });

    }

    @Override
    public void initData() {
        // The loading indicator shown here is hidden at the end of showMembershipList.
        showLoading();
        presenter.loadMembershipList();
    }

    private boolean firstLoad=true;
    public void showMembershipList(UpgradeMembershipModel upgradeMembershipModel) {
        // firstLoad is cleared only when a banner is present, so a response without a banner
        // leaves it set and a later response can still add the header.
        if (firstLoad && upgradeMembershipModel.getBanner()!=null){
            if(!StringUtils.isEmpty(upgradeMembershipModel.getBanner().getBackgroud_color())){
                // Color.parseColor throws IllegalArgumentException on an unparseable string; only
                // an empty value is skipped here.
                superSmartRefreshPreLoadRecyclerView.setBackgroundColor(Color.parseColor(upgradeMembershipModel.getBanner().getBackgroud_color()));
                tvTitle.setBackgroundColor(Color.parseColor(upgradeMembershipModel.getBanner().getBackgroud_color()));
            }
            ImageView ivBanner=new ImageView(getCurrentActivity());
            ivBanner.setScaleType(ImageView.ScaleType.FIT_XY);
            // The banner is a full-width image 328dp high, and FIT_XY stretches the picture to
            // fill that box.
            ivBanner.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.getInstance().dp2px(328.0F)));
            Glide.with(ivBanner).load(StringUtils.toApiUrl(upgradeMembershipModel.getBanner().getImg())).into(ivBanner);

            // The header is added once; repeated refreshes reuse it rather than stacking more
            // banners.
            adapter.addHeaderView(ivBanner);
            tvTitle.setText(StringUtils.toSafeString(upgradeMembershipModel.getGroom_name()));
            firstLoad=false;
        }
        superSmartRefreshPreLoadRecyclerView.finishLoadAndUpdateData(upgradeMembershipModel.getList());

        hideLoading();
    }


    public SuperSmartRefreshPreLoadRecyclerView getSmartRecyclerView() {
        return superSmartRefreshPreLoadRecyclerView;
    }

    @Override
    public void onLoadMore() {
        presenter.loadMembershipList();
    }

    @Override
    public void onRefresh() {
        presenter.loadMembershipList();
    }


    @Override
    public boolean needImmersionBar() {
        return true;
    }

    @Override
    public void initImmersionBar() {
        // The title must already be bound, because ImmersionBar uses it as the title bar and
        // applies dark status-bar text over it.
        if (tvTitle != null) {
            ImmersionBar.with(this)
                    .titleBar(tvTitle)
                    .statusBarDarkFont(true, 0.2f)
                    .init();
        }
    }
}
