/*
 * Wraps a RecyclerView in a SmartRefreshLayout that drives both pull-down refresh and pull-up
 * load-more, using any RecyclerView adapter. init stores a data list that the caller's adapter
 * must display, because finishLoadAndUpdateData changes that list in place and then notifies the
 * adapter. Each trigger checks isLoadingData, sets it, adjusts pageIndex and calls the caller's
 * listener. The caller reports results through finishLoadAndUpdateData. A short page there puts
 * the layout into its no-more-data state, and setPageIndex(1) clears that state again.
 */
package com.ixtalin.widgetlibrary.supersmartrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ixtalin.widgetlibrary.R;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.base.AbsSuperRefreshRecyclerView;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.listeners.OnMALoadMoreListener;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.listeners.OnMARefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：SmartRefreshLayout下拉刷新库，无预加载的的下拉刷新加载更多组件，
 */
public class SuperSmartRefreshRecyclerView extends AbsSuperRefreshRecyclerView {

    /**
     * 数据集合,没有封装MA库的adapter
     */
    private List dataList;

    public SuperSmartRefreshRecyclerView(@NonNull Context context) {
        super(context);
    }

    public SuperSmartRefreshRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperSmartRefreshRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 初始化
     *
     *
     * @param layoutManager 展示的布局样式
     * @param dataList 数据集合
     * @param adapter 适配器
     * @param onMARefreshListener 刷新监听器
     * @param onMALoadMoreListener 加载更多的监听器
     */
    public void init(RecyclerView.LayoutManager layoutManager, List dataList, RecyclerView.Adapter adapter, OnMARefreshListener onMARefreshListener, OnMALoadMoreListener onMALoadMoreListener) {
        recyclerView.setLayoutManager(layoutManager);
        // finishLoadAndUpdateData clears and appends to this same list object, so it must be the
        // one the adapter reads.
        this.dataList = dataList;
        recyclerView.setAdapter(adapter);
        setOnMARefreshListener(onMARefreshListener);
        //关联上拉加载更多监听器
        setOnMALoadMoreListener(onMALoadMoreListener);
        //设置是否启用上拉加载更多功能
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        if (onMARefreshListener != null) {
            //设置下拉刷新监听器
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                // Resets to page 1 so finishLoadAndUpdateData replaces the list instead of
                // appending to it.
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    //如果不是在加载状态，那么可以下拉刷新
                    if (!isLoadingData) {
                        //设置当前页面在加载中
                        isLoadingData = true;
                        //下拉刷新，重置页码为1
                        pageIndex = 1;
                        //调用监听器的实现，用来处理刷新数据操作
                        onMARefreshListener.onRefresh();
                    }

                }
            });
        } else {
            //禁用下拉刷新功能
            setEnableRefresh(false);
        }

        // Without a load-more listener, load-more is turned off through setShowLoadMoreView, which
        // also stores false in enableLoadMore.
        if (onMALoadMoreListener != null) {
            //设置上拉加载更多
            smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    //如果不是在加载状态，那么可以加载更多
                    if (!isLoadingData) {
                        //设置当前状态为加载中
                        isLoadingData = true;
                        //累加页码
                        pageIndex++;
                        //调用上拉加载更多监听器
                        onMALoadMoreListener.onLoadMore();
                    }
                }
            });
        } else {
            setShowLoadMoreView(false);
        }
    }

    @Override
    public View initView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.view_default_smartrefresh_recyclerview, this);
    }

    /**
     * 当刷新了数据之后，需要重置状态
     */
    public void finishDataLoadAndCloseAnimal() {
        // Ends both the load-more and the refresh animation, because either one may have started
        // the request.
        isLoadingData = false;
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

    /**
     * 停止刷新动画
     */
    @Override
    public void finishLoad() {
        finishDataLoadAndCloseAnimal();
    }

    /**
     * 更新数据
     */
    @Override
    public void finishLoadAndUpdateData(List list) {
        // Example with a page count of 20: on page 1, 20 items replace the list and leave
        // load-more open. On page 2, 5 items are appended and the layout is marked as having no
        // more data. On page 3, an empty list only moves pageIndex back to 2.
        if (list != null) {
            if (pageIndex == 1) {
                dataList.clear();
                if (list.size() <= 0) {
                    showEmpty();
                } else {
                    hideEmpty();
                }
            }
            if (list.size() > 0) {
                dataList.addAll(list);
            } else if (pageIndex > 1) {
                --pageIndex;
            }
        } else {
            // A null result on page 1 empties the list and shows the empty view. On later pages it
            // leaves the data as it is.
            if (pageIndex == 1) {
                showEmpty();
                dataList.clear();
                list = new ArrayList();
                dataList.addAll(list);
            }
            if (pageIndex > 1) {
                --pageIndex;
            }
        }
        // A short or missing page marks both refresh and load-more as having no more data, so
        // pull-up stops firing.
        if (list != null && list.size() >= getPageCount()) {
            finishDataLoadAndCloseAnimal();
        } else {
            smartRefreshLayout.finishRefreshWithNoMoreData();
            stopLoadMore();
        }
        // Needed because the list was changed in place, and the adapter sees the change only
        // through this call.
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * 为了查看是否还能够上拉加载更多的功能
     *
     * @param list 数据列表
     * @return 是否可以加载更多
     */
    public boolean canLoadMore(List list) {
        if (list != null && list.size() >= getPageCount()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 停止加载更多动画
     */
    @Override
    public void stopLoadMore() {
        //设置标志位，表示隐藏了刷新动画
        isLoadingData = false;
        // The footer stays in the no-more-data state until setPageIndex(1) resets it.
        smartRefreshLayout.finishLoadMoreWithNoMoreData();
    }

    /**
     * 返回适配器
     *
     * @return 当前对象的适配器
     */
    @Override
    public RecyclerView.Adapter getAdapter() {
        return recyclerView.getAdapter();
    }

    /**
     * 设置是否启用下拉刷新功能
     *
     * @param enableRefresh 启用、禁用
     */
    @Override
    public void setEnableRefresh(boolean enableRefresh) {
        this.enableRefresh = enableRefresh;
        smartRefreshLayout.setEnableRefresh(enableRefresh);
    }

    /**
     * 设置是否显示滑动到底部加载更多功能
     *
     * @param enableLoadMore 显示、不显示
     */
    @Override
    public void setShowLoadMoreView(boolean enableLoadMore) {
        this.enableLoadMore = enableLoadMore;
        // Applies the flag straight to SmartRefreshLayout, unlike the preload variant, which goes
        // through the adapter.
        smartRefreshLayout.setEnableLoadMore(enableLoadMore);
    }


    /**
     * 改变adapter
     *
     * @param adapter 新的适配器
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        // dataList does not change here, so the new adapter must read the same list for updates to
        // show.
        recyclerView.setAdapter(adapter);
    }

    /**
     * 获取SmartRefreshLayout对象
     */
    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return this.smartRefreshLayout;
    }

    /**
     * 获取自定义的SmartRefreshLayout中的recyclerview
     */
    @Override
    public RecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    /**
     * 获取页码
     */
    public
    @Override
    int getPageIndex() {
        return pageIndex;
    }

    /**
     * 设置页码
     */
    @Override
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
        // Going back to page 1 clears the no-more-data state left by a short page, so pull-up can
        // fire again.
        if (pageIndex == 1) {
            smartRefreshLayout.resetNoMoreData(); // 恢复没有更多数据的原始状态
        }
    }

    public List getAllList(){
        if (dataList!=null){
            // Returns the list instance passed to init, not a copy, so changes made through it
            // change what the adapter shows.
            return dataList;
        }else{
            return new ArrayList<>();
        }
    }

}
