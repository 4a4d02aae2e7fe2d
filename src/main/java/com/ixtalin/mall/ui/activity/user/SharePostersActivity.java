/*
 * Shows share posters in a scaling carousel and lets the user save the centred poster or open a
 * share popup for it. initView builds the adapter over the posters list and a ScaleLayoutManager,
 * then holds autoplay paused. initData asks the presenter to load, and showPosters refills that
 * same list in place so the adapter sees the new items. Save and share both pick their poster from
 * the layout manager's current position. Autoplay runs from onResume and after the popup closes,
 * and is paused in onStop, in onDestroy and while the popup is open.
 */
package com.ixtalin.mall.ui.activity.user;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.leochuan.AutoPlayRecyclerView;
import com.leochuan.ScaleLayoutManager;
import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseActivity;
import com.ixtalin.mall.model.personal.SharePoster;
import com.ixtalin.mall.presenter.user.SharePostersPresenter;
import com.ixtalin.mall.ui.adapter.personal.SharePostersAdapter;
import com.ixtalin.mall.ui.widget.popup.SharePosterPopuWindow;
import com.ixtalin.utilslibrary.ClickUtils;
import com.ixtalin.utilslibrary.DensityUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * @description :分享海报
 */
public class SharePostersActivity extends BaseActivity implements View.OnClickListener, SharePosterPopuWindow.SharePosterListener {

    @BindView(R.id.activity_share_posters_recycler)
    AutoPlayRecyclerView autoPlayRecyclerView;
    @BindView(R.id.activity_share_posters_tv_keep)
    TextView tvKeep;

    private SharePostersAdapter adapter;
    /**
     * The adapter is built over this exact list, so showPosters must clear and refill it rather
     * than assign a new one, or the adapter would keep showing the old items.
     */
    private List<SharePoster> posters = new ArrayList<>();
    private ScaleLayoutManager layoutManager;
    private SharePosterPopuWindow shareWindow;
    public SharePostersPresenter presenter;

    @Override
    protected BasePresenter createPresenter() {
        // initPresenter stores the typed presenter in a field, so later calls such as loadBanners
        // and shareTo need no cast.
        return initPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();
    }

    protected SharePostersPresenter initPresenter() {
        presenter = new SharePostersPresenter();
        return presenter;
    }

    @Override
    protected void initView() {
        setImmersionBarTextDark(headerViewLayout, true, 0);
        setHeaderRightText(getString(R.string.layouts5_share));

        adapter = new SharePostersAdapter(this, R.layout.item_share_posters, posters);

        // The weak reference is dereferenced at once, so the layout manager receives the activity
        // itself.
        layoutManager =
                new ScaleLayoutManager((Context) new WeakReference(this).get(), 10);
        // With infinite scrolling off, the carousel stops at the first and last poster instead of
        // wrapping around.
        layoutManager.setInfinite(false);

        autoPlayRecyclerView.setLayoutManager(layoutManager);
        autoPlayRecyclerView.setAdapter(adapter);
        // Autoplay stays paused here until onResume calls start.
        autoPlayRecyclerView.pause();
        tvKeep.setOnClickListener(this);

        // 列表高度减去底部按钮区域
        autoPlayRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) autoPlayRecyclerView.getLayoutParams();
                lp.height = autoPlayRecyclerView.getHeight() - DensityUtils.getInstance().dp2px(80.0F);
                autoPlayRecyclerView.setLayoutParams(lp);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_posters;
    }

    @Override
    public void initData() {
        presenter.loadBanners();
    }

    /**
     * The list is cleared and refilled before notifying the adapter. An empty input leaves the
     * list empty, so the save and share actions then do nothing.
     */
    public void showPosters(List<SharePoster> posters) {
        this.posters.clear();
        this.posters.addAll(posters);
        adapter.notifyDataSetChanged();
        hideLoading();
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtils judges too quick after the last one are dropped.
        if (ClickUtils.isFastClick(this)) return;

        switch (v.getId()) {
            case R.id.activity_share_posters_tv_keep:
                if (posters != null && posters.size() > 0) {
                    // The current position is the centred item, so the poster saved is the one the
                    // user sees.
                    int position = layoutManager.getCurrentPosition();
                    SharePoster poster = adapter.getItem(position);
                    presenter.saveOrShareImage(poster.getWap_poster(), false, -1);

                }
                break;
        }
    }

    @Override
    public void onRightTitlClick(View v) {
        // With no posters loaded, nothing happens and no popup is built.
        if (posters != null && posters.size() > 0) {
            int position = layoutManager.getCurrentPosition();
            SharePoster poster = adapter.getItem(position);
            shareWindow = new SharePosterPopuWindow(this, poster);
            shareWindow.setOnShareShopPopuWindowListener(this);
            shareWindow.showPowuWindow();
            // Autoplay is paused while the popup is open and restarts in onPopupDismissed.
            autoPlayRecyclerView.pause();
        }
    }

    @Override
    public void onSharePosterSelected(int position, SharePoster poster) {
        presenter.shareTo(position, poster);
    }

    @Override
    public void onPopupDismissed() {
        autoPlayRecyclerView.start();
    }

    /**
     * 执行onPause方法后
     */
    @Override
    protected void onStop() {
        super.onStop();
        // Autoplay is paused on stop and started again in onResume.
        autoPlayRecyclerView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        autoPlayRecyclerView.start();
    }

    /**
     * 执行finish方法后
     */
    @Override
    protected void onDestroy() {
        // Autoplay is paused before super.onDestroy, while the bound view is still set.
        autoPlayRecyclerView.pause();
        super.onDestroy();
    }
}
