/*
 * Shows product categories as two linked lists: a left list of groups and a right three-column
 * grid of entries, backed by leftList and rightList. Tapping a left group selects it and jumps the
 * grid to that group's start index taken from presenter.getGroupPositions(). Scrolling the grid
 * moves the left selection to the group (getFakePosition) of the first visible entry. The
 * autoScrolling flag keeps a tapped group selected when the jump stops at the bottom of the grid.
 * Adapters and the scroll listener are created in initData, which needs the bound views, and
 * onDestroyView empties both lists.
 */
package com.ixtalin.mall.ui.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseFragment;
import com.ixtalin.mall.presenter.CategoryPresenter;
import com.ixtalin.mall.model.category.LeftCategoryVo;
import com.ixtalin.mall.model.category.RightCategoryVo;
import com.ixtalin.mall.ui.activity.shop.ProductCategoryActivity;
import com.ixtalin.mall.ui.activity.shop.ShopSearchActivity;
import com.ixtalin.mall.ui.adapter.category.CategoryLeftAdapter;
import com.ixtalin.mall.ui.adapter.category.CategoryRightAdapter;
import com.ixtalin.mall.ui.adapter.layoutmanager.category.CenterLayoutManager;
import com.ixtalin.utilslibrary.ClickUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:分类
 */
public class CategoryFragment extends BaseFragment implements CategoryLeftAdapter.OnCategoryLeftItemClickListener, CategoryRightAdapter.OnCategoryRightItemClickListener, View.OnClickListener {
    @BindView(R.id.fragment_category_left_recyclerview)
    public RecyclerView leftRecyclerView;
    @BindView(R.id.fragment_category_right_recyclerview)
    public RecyclerView rightRecyclerView;
    @BindView(R.id.ll_fragment_category_search)
    LinearLayout llSearchLayout;
    @BindView(R.id.fl_fragment_category_search)
    FrameLayout flCategorySearch;
    private CategoryPresenter presenter;
    private CategoryLeftAdapter leftAdapter;
    private CategoryRightAdapter rightAdapter;
    /**
     * Both lists go to the adapters by reference and are handed out by the getters, so in-place
     * changes reach the adapters.
     */
    private List<LeftCategoryVo> leftList = new ArrayList<>();
    private List<RightCategoryVo> rightList = new ArrayList<>();
    /**
     * Set by a left-group tap and cleared only in onScrolled, once the grid can no longer scroll
     * down.
     */
    private boolean autoScrolling = false;

    @Override
    protected BasePresenter createPresenter() {
        return initPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_category, container, false);
    }

    protected CategoryPresenter initPresenter() {
        presenter = new CategoryPresenter();
        return presenter;
    }

    @Override
    protected void initViews(View view) {
        showLoading();//显示等待框
    }

    //请求数据
    @Override
    public void initData() {
        //左边分类
        leftAdapter = new CategoryLeftAdapter(this, leftList);
        leftAdapter.setOnCategoryLeftItemClickListener(this);
        leftRecyclerView.setLayoutManager(new CenterLayoutManager(activity));
        leftRecyclerView.setAdapter(leftAdapter);

        //右边列表
        rightAdapter = new CategoryRightAdapter(this, rightList);
        rightAdapter.setOnCategoryRightItemClickListener(this);
        // Three entries per grid row.
        rightRecyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        rightRecyclerView.setAdapter(rightAdapter);
        rightRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Starts at 0, is updated on every onScrolled, and is read when scrolling stops.
            int lastFirstVisible;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Acts only when scrolling has settled, so the left list is moved once per scroll
                // and not on every frame.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return;
                if (rightList == null || rightList.size() <= 0) return;
                //计算假分组位置
                int fakePosition = rightList.get(lastFirstVisible).getFakePosition();
                leftRecyclerView.smoothScrollToPosition(fakePosition);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //获取右侧列表布局管理器
                GridLayoutManager manager = (GridLayoutManager) rightRecyclerView.getLayoutManager();
                if (manager == null) return;
                if (rightList == null || rightList.size() <= 0) return;
                //获取第一个可见位置(分组位置)
                lastFirstVisible = manager.findFirstVisibleItemPosition();
                //计算假分组位置
                int fakePosition = rightList.get(lastFirstVisible).getFakePosition();
                // At the bottom after a tap jump, the first visible entry can belong to an earlier
                // group. Example: tapping the last group B, whose few entries cannot reach the
                // top, leaves group A's entries first, so fakePosition would point back to A;
                // instead the first left item flagged isSelected() is kept.
                if (autoScrolling && !rightRecyclerView.canScrollVertically(1)) {
                    //到底了
                    for (int i = 0; i < leftList.size(); i++) {
                        if (leftList.get(i).isSelected()) {
                            fakePosition = i;
                            break;
                        }
                    }
                    // If the jump does not end at the bottom, the flag stays set until some later
                    // scroll reaches the bottom.
                    autoScrolling = false;
                }
                //设置选中分组
                leftAdapter.setSelectedPosition(fakePosition);
            }
        });
        // presenter is set only through createPresenter; without it the lists stay empty.
        if (presenter != null) {
            presenter.loadCategories();//加载数据
        }
    }

    @Override
    public void onItemClick(int position) {
        // Set before the grid moves, so the onScrolled calls caused by this jump see it.
        autoScrolling = true;
        //滚动左侧列表
        leftRecyclerView.smoothScrollToPosition(position);
        //设置选中分组
        leftAdapter.setSelectedPosition(position);
        //获取右侧列表布局管理器
        GridLayoutManager manager = (GridLayoutManager) rightRecyclerView.getLayoutManager();
        if (manager == null) return;
        //滚动右侧列表到指定位置
        int groupPositions = presenter.getGroupPositions().get(position);
        // An offset of 0 puts the group's first entry at the top edge, as far as the grid can
        // scroll.
        manager.scrollToPositionWithOffset(groupPositions, 0);
    }

    //右侧产品列表点击
    @Override
    public void onItemClick(RightCategoryVo categoryVo) {
        if (ClickUtils.isFastClick(getContext())) {
            return;
        } else {
            if (categoryVo != null) {
                // An entry with an empty id is ignored; a non-empty id must be a decimal integer,
                // or parseInt throws NumberFormatException.
                if (!StringUtils.isEmpty(categoryVo.getId())) {
                    //传递参数 id,title
                    Intent intent = new Intent(getContext(), ProductCategoryActivity.class);
                    intent.putExtra("sid", Integer.parseInt(categoryVo.getId()));
                    intent.putExtra("cateNmme", StringUtils.toSafeString(categoryVo.getTitle()));
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapters keep the same list objects, so they now see empty lists; the fragment keeps
        // these objects for a later view.
        if (leftList != null) leftList.clear();
        if (rightList != null) rightList.clear();
    }

    @Override
    public boolean isImmersionEnabled() {
        return true;
    }

    @Override
    public void initImmersionBar() {
        if (flCategorySearch != null) {
            // Passes the header to the base-class helper only while it is bound.
            initImmersionBar(flCategorySearch, true, 0);
        }

    }

    //点击搜素框
    @Override
    @OnClick({R.id.ll_fragment_category_search})
    public void onClick(View view) {
        if (ClickUtils.isFastClick(getContext())) {
            return;
        } else {
            openActivityForResult(ShopSearchActivity.class);
        }
    }

    /**
     * These return the live adapters and lists; the adapters are null until initData has run.
     */
    public CategoryLeftAdapter getLeftAdapter() {
        return leftAdapter;
    }

    public CategoryRightAdapter getRightAdapter() {
        return rightAdapter;
    }

    public List<LeftCategoryVo> getLeftList() {
        return leftList;
    }

    public List<RightCategoryVo> getRightList() {
        return rightList;
    }
}
