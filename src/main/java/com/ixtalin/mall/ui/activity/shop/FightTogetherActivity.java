/*
 * Lists group-buy entries in a pull-to-refresh, pre-loading recycler with a fixed banner image as
 * its header. Tapping a row or one of its child views opens ShopDetailActivity. initData,
 * onRefresh and onLoadMore all ask the presenter, made through createPresenter, for the list.
 * Results return through showItems, which passes them to the refresh view and hides the loading
 * indicator. The items list is given to the adapter at construction and is read by both click
 * handlers, so click positions index into it.
 */
package com.ixtalin.mall.ui.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseActivity;
import com.ixtalin.mall.presenter.shop.FightTogetherPresenter;
import com.ixtalin.mall.model.shop.FightTogetherModel;
import com.ixtalin.mall.ui.adapter.shop.FightTogetherAdapter;
import com.ixtalin.utilslibrary.ClickUtils;
import com.ixtalin.utilslibrary.DensityUtils;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.SuperSmartRefreshPreLoadRecyclerView;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.listeners.OnMALoadMoreListener;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.listeners.OnMARefreshListener;

import java.util.ArrayList;
import java.util.List;

public class FightTogetherActivity extends BaseActivity implements OnMALoadMoreListener, OnMARefreshListener {

    @BindView(R.id.fight_together_super_pre_load_recyclerview)
    SuperSmartRefreshPreLoadRecyclerView superSmartRefreshPreLoadRecyclerView;
    /**
     * Delegates to createFightPresenter so the typed presenter field is filled while the base
     * class builds its presenter; initData and the refresh callbacks use that field without a null
     * check.
     */
    @Override
    protected BasePresenter createPresenter() {
        return createFightPresenter();
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fight_together;
    }

    private FightTogetherPresenter presenter;
    private List<FightTogetherModel> items = new ArrayList<>();

    protected FightTogetherPresenter createFightPresenter() {
        presenter = new FightTogetherPresenter();
        return presenter;
    }

    @Override
    protected void initView() {
        FightTogetherAdapter adapter = new FightTogetherAdapter(this, R.layout.item_fight_together, items);
        // The header banner is 225dp tall and has a bottom margin of -20dp, which pulls the first
        // row up over it; at a density of 3 that is 675px tall with a -60px margin.
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.getInstance().dp2px(225.0F));
        layoutParams.bottomMargin = -DensityUtils.getInstance().dp2px(20.0F);
        imageView.setLayoutParams(layoutParams);
        Glide.with(this)
                .load(R.drawable.icon_header_fight_together)
                .into(imageView);

        // 设置简单点击事件
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int position) {
                // Taps that ClickUtils judges too fast are ignored, so repeated taps do not open
                // several detail screens.
                if (ClickUtils.isFastClick(FightTogetherActivity.this)) {
                    return;
                }
                Intent intent = new Intent(FightTogetherActivity.this, ShopDetailActivity.class);
                // Sends shopType "3" and the row's id as makeGroupId; the child-click handler
                // below sends the same pair, so tapping a child view leads to the same screen as
                // tapping the row.
                intent.putExtra("shopType", "3");
                intent.putExtra("makeGroupId", items.get(position).getId());
                startActivity(intent);
            }
        });
        // 设置子控件点击事件
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int position) {
                if (ClickUtils.isFastClick(FightTogetherActivity.this)) {
                    return;
                }
                Intent intent = new Intent(FightTogetherActivity.this, ShopDetailActivity.class);
                intent.putExtra("shopType", "3");
                intent.putExtra("makeGroupId", items.get(position).getId());
                startActivity(intent);
            }
        });

        // The activity is both the load-more and the refresh listener; the header banner is added
        // only after the adapter has been handed to the view.
        superSmartRefreshPreLoadRecyclerView.init(new LinearLayoutManager(this), adapter,  this, this);
        adapter.addHeaderView(imageView);
    }

    @Override
    public void initData() {
        showLoading();
        presenter.loadFightTogetherList();
    }

    @Override
    public void onRefresh() {
        // Refresh and load-more issue the same request; the fetched list reaches the view only
        // through showItems.
        presenter.loadFightTogetherList();
    }

    @Override
    public void onLoadMore() {
        presenter.loadFightTogetherList();
    }

    public void showItems(List<FightTogetherModel> items) {
        // Passes the fetched items to the refresh view; this one path serves the first load,
        // refresh and load-more results alike.
        superSmartRefreshPreLoadRecyclerView.finishLoadAndUpdateData(items);
        hideLoading();
    }

    /**
     * Exposes the refresh view so code outside the activity can reach it directly.
     */
    public SuperSmartRefreshPreLoadRecyclerView getSuperSmartRefreshPreLoadRecyclerView() {
        return superSmartRefreshPreLoadRecyclerView;
    }
}
