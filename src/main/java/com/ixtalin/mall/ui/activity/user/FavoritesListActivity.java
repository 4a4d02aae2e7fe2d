/*
 * Shows the user's favourites in a refreshable, pageable list and lets them open an item or delete
 * it after confirmation. One list instance, favorites, is handed to both the adapter and the
 * recycler view, and the presenter's results come back through showFavorites. Refresh and
 * load-more both just re-run initData. A delete tap records the item in pendingFavorite and opens
 * a shared two-button dialog; the dialog's callback, onCommonButtonStatus, then asks the presenter
 * to delete that item.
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
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseActivity;
import com.ixtalin.mall.presenter.user.FavoritesListPresenter;
import com.ixtalin.mall.model.personal.FavoritesList;
import com.ixtalin.mall.ui.activity.shop.ShopDetailActivity;
import com.ixtalin.mall.ui.adapter.personal.FavoritesListAdapter;
import com.ixtalin.utilslibrary.ClickUtils;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.widgetlibrary.dialog.CommonTwoButtonDialog;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.SuperSmartRefreshRecyclerView;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.listeners.OnMALoadMoreListener;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.listeners.OnMARefreshListener;

import java.util.ArrayList;
import java.util.List;

public class FavoritesListActivity extends BaseActivity implements CommonTwoButtonDialog.OnCommonButtonClickListener, OnMALoadMoreListener, OnMARefreshListener {
    @BindView(R.id.activity_favorites_list_recyclerview)
    public SuperSmartRefreshRecyclerView superSmartRefreshRecyclerView;

    private FavoritesListPresenter presenter;
    private CommonTwoButtonDialog deleteDialog;
    /**
     * The same list object backs the adapter and the recycler view, so positions reported by the
     * adapter index directly into it.
     */
    private List<FavoritesList> favorites = new ArrayList<>();
    /**
     * Holds the row whose delete button was tapped last, between that tap and the dialog callback;
     * a newer tap replaces it.
     */
    private FavoritesList pendingFavorite = null;

    @Override
    protected BasePresenter createPresenter() {
        return initPresenter();
    }

    /**
     * Keeps the presenter in a field so later calls such as initData and the delete confirmation
     * can reach it.
     */
    protected FavoritesListPresenter initPresenter() {
        presenter = new FavoritesListPresenter();
        return presenter;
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
        setTitleHeader(ResourceUtils.getString(this, R.string.activity_favorites_list_title));
        setTitleHeaderTextViewColor(ResourceUtils.getColor(this, R.color.black));

        //设置本地数据
        FavoritesListAdapter favoritesListAdapter = new FavoritesListAdapter(this, R.layout.item_favorites_list, favorites);
        //初始化
        superSmartRefreshRecyclerView.init(new LinearLayoutManager(this), favorites, favoritesListAdapter,
                this, this);
        favoritesListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Taps that ClickUtils treats as too fast are dropped, so a double tap opens only
                // one detail screen.
                if (ClickUtils.isFastClick(FavoritesListActivity.this)) {
                    return;
                }

                Intent it = new Intent(FavoritesListActivity.this, ShopDetailActivity.class);
                it.putExtra("shopType", "0");
                // The item's pid is used as the shop id for the detail screen.
                it.putExtra("shopId", favorites.get(position).getPid());
                startActivity(it);
            }
        });

        favoritesListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (ClickUtils.isFastClick(FavoritesListActivity.this)) {
                    return;
                }

                // Only the delete view inside a row reacts; taps on other child views registered
                // with the adapter are ignored.
                if (view.getId() == R.id.item_favorites_list_tv_delete) {
                    pendingFavorite = favorites.get(position);

                    // The dialog is built once, on the first delete tap, and then reused, so its
                    // texts and listener are set only once.
                    if (deleteDialog == null) {
                        deleteDialog = new CommonTwoButtonDialog(FavoritesListActivity.this);
                        deleteDialog.setTvTitleText(ResourceUtils.getString(FavoritesListActivity.this, R.string.notice));
                        deleteDialog.setBtLeftText(ResourceUtils.getString(FavoritesListActivity.this, R.string.cancel));
                        deleteDialog.setBtRightText(ResourceUtils.getString(FavoritesListActivity.this, R.string.confirm));
                        deleteDialog.setBtLeftTextColor(ResourceUtils.getColor(FavoritesListActivity.this, R.color.gray_999999));
                        deleteDialog.setTvContentText(ResourceUtils.getString(FavoritesListActivity.this, R.string.activity_favorites_list_delete));
                        deleteDialog.setTvContentTextColor(ResourceUtils.getColor(FavoritesListActivity.this, R.color.black_333333));
                        deleteDialog.setOnCommonButtonClickListener(FavoritesListActivity.this);
                    }
                    deleteDialog.show();

                }
            }
        });
    }

    @Override
    public void initData() {
        // Refresh and load-more both end up here, and no page or offset is passed from this class.
        presenter.loadFavorites();
    }

    @Override
    public void onLoadMore() {
        initData();
    }

    @Override
    public void onRefresh() {
        initData();
    }

    public void showFavorites(List<FavoritesList> beans) {
        // The loading indicator is hidden here as well, which also ends the one shown before a
        // delete request.
        superSmartRefreshRecyclerView.finishLoadAndUpdateData(beans);
        hideLoading();
    }

    @Override
    public void onCommonButtonStatus(int status, String msg) {
        // The dialog is closed whatever the status, so choosing cancel just dismisses it.
        deleteDialog.dismiss();
        // Only status 1 starts a delete; any other value leaves pendingFavorite unused until the
        // next delete tap overwrites it.
        if (status == 1) {
            showLoading();
            // The pid is sent as a string together with the item's category; both come from the
            // row stored when delete was tapped.
            presenter.deleteFavorite(String.valueOf(pendingFavorite.getPid()), pendingFavorite.getCategory());
        }
    }

    /**
     * Exposes the list view so code outside this class can drive it directly.
     */
    public SuperSmartRefreshRecyclerView getRecyclerView() {
        return superSmartRefreshRecyclerView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_favorites_list;
    }


}
