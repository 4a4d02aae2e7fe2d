/*
 * Wraps a RecyclerView in a SmartRefreshLayout, where SmartRefreshLayout handles pull-down refresh
 * and the BaseQuickAdapter load-more module handles loading the next page early. init must run
 * before the other adapter-touching methods, because it stores the adapter and wires both
 * listeners. Each trigger checks isLoadingData, sets it, changes pageIndex and calls the caller's
 * listener. The caller then hands the fetched page to finishLoadAndUpdateData. That method fills
 * the adapter and calls finishDataLoadAndCloseAnimal when a full page arrived, or stopLoadMore
 * otherwise. Both of those clear isLoadingData and restore enableRefresh.
 */
package com.ixtalin.widgetlibrary.supersmartrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ixtalin.widgetlibrary.R;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.base.AbsSuperRefreshRecyclerView;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.footer.PreLoadLoadMoreView;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.listeners.OnMALoadMoreListener;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.listeners.OnMARefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：SmartRefreshLayout下拉刷新库，封装MA库，带预加载的的下拉刷新加载更多组件，需要适配MA的adapter
 */
public class SuperSmartRefreshPreLoadRecyclerView extends AbsSuperRefreshRecyclerView {
    /**
     * 适配器
     */
    private BaseQuickAdapter baseQuickAdapter;

    public SuperSmartRefreshPreLoadRecyclerView(Context context) {
        super(context);
    }

    public SuperSmartRefreshPreLoadRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperSmartRefreshPreLoadRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View initView(Context context) {
        // When headerPureScrollMode is 1 the pure-scroll-mode header layout is inflated; any other
        // value gets the default preload layout.
        if (headerPureScrollMode == 1)
            return LayoutInflater.from(context).inflate(R.layout.view_default_smartrefresh_header_purse_scrollmode_recyclerview, this);
        else
            return LayoutInflater.from(context).inflate(R.layout.view_default_smartrefresh_preload_recyclerview, this);
    }

    /**
     * 可以初始化这个
     *
     * @param layoutManager            布局样式
     * @param adapter                  适配器
     * @param onMARefreshListener      刷新监听器
     * @param mOnMALoadMoreListener    加载更多
     */
    public void init(RecyclerView.LayoutManager layoutManager, BaseQuickAdapter adapter, OnMARefreshListener onMARefreshListener, OnMALoadMoreListener mOnMALoadMoreListener) {
        // Passes a preload count of 1, so loading starts when one item is left before the end.
        init(layoutManager, adapter, 1, onMARefreshListener, mOnMALoadMoreListener);
    }

    /**
     * 初始化
     *
     * @param layoutManager           布局样式
     * @param adapter                 适配器
     * @param preLoadNumber           预加载位数
     * @param onMARefreshListener     刷新监听器
     * @param onMALoadMoreListener    加载更多
     */
    public void init(RecyclerView.LayoutManager layoutManager, BaseQuickAdapter adapter, int preLoadNumber, OnMARefreshListener onMARefreshListener, OnMALoadMoreListener onMALoadMoreListener) {
        // SmartRefreshLayout's own load-more is switched off below because paging comes from the
        // adapter's load-more module instead.
        recyclerView.setLayoutManager(layoutManager);
        //设置是否启用上拉加载更多功能
        smartRefreshLayout.setEnableLoadMore(false);
        // Stored here because every later method reads the load-more module through this field.
        this.baseQuickAdapter = adapter;
        //关联下拉刷新监听器
        setOnMARefreshListener(onMARefreshListener);
        //关联上拉加载更多监听器
        setOnMALoadMoreListener(onMALoadMoreListener);
        //判断是否能启用上拉加载更多监听
        if (onMALoadMoreListener != null && baseQuickAdapter.getLoadMoreModule() != null) {
            //加载更多提示视图。（默认已自动配好）
            baseQuickAdapter.getLoadMoreModule().setLoadMoreView(new PreLoadLoadMoreView());
            //禁止自定滑到底部加载更多
            baseQuickAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
            //设置预加载
            baseQuickAdapter.getLoadMoreModule().setPreLoadNumber(preLoadNumber);
            if (onMALoadMoreListener != null) {
                //设置加载更多监听器
                baseQuickAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
                    // Skipped while a refresh is running. Refresh is disabled for the duration so
                    // both cannot run at once, and the finish methods turn it back on from
                    // enableRefresh. Example: pageIndex goes from 1 to 2 before the listener
                    // fetches page 2.
                    @Override
                    public void onLoadMore() {
                        //如果不是在加载状态，那么可以加载更多
                        if (!isLoadingData) {
                            // 关闭SmartRefreshLayout下拉刷新功能，防止下拉刷新和加载更多功能同时进行，引起布局错乱问题
                            smartRefreshLayout.setEnableRefresh(false);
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
                //禁止显示加载更多功能
                setShowLoadMoreView(false);
            }
        }
        //关联适配器
        recyclerView.setAdapter(adapter);
        // Without a refresh listener, pull-down is disabled and enableRefresh is stored as false,
        // so the finish methods keep it off.
        if (onMARefreshListener != null) {
            //设置下拉刷新监听器
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    //如果不是在加载状态，那么可以下拉刷新
                    if (!isLoadingData) {
                        // Stops the adapter's load-more during a refresh.
                        // finishDataLoadAndCloseAnimal re-enables it from enableLoadMore
                        // afterwards.
                        if (getOnMALoadMoreListener() != null&&baseQuickAdapter.getLoadMoreModule() != null) {
                            //下拉刷新操作，要关闭加载更多功能，使加载更多功能失效
                            baseQuickAdapter.getLoadMoreModule().setEnableLoadMore(false);
                        }
                        //页码重置为1
                        pageIndex = 1;
                        //设置当前正在加载数据
                        isLoadingData = true;
                        //调用刷新监听器
                        onMARefreshListener.onRefresh();
                    }
                }
            });
        } else {
            //禁用下拉刷新功能
            setEnableRefresh(false);
        }
    }

    /**
     * 完成加载并且关闭动画
     */
    public void finishDataLoadAndCloseAnimal() {
        //设置标志位，表示隐藏了刷新动画
        isLoadingData = false;
        //完成 刷新或者加载更多动作
        smartRefreshLayout.finishRefresh();
        // This only resets the adapter's load-more when a load-more listener was set in init and
        // the adapter has a module.
        if (getOnMALoadMoreListener() != null && baseQuickAdapter.getLoadMoreModule() != null) {
            //完成加载
            baseQuickAdapter.getLoadMoreModule().loadMoreComplete();
            // The stored enableLoadMore is reapplied only when it differs from the module's state,
            // which undoes the switch-off done at refresh start.
            if (enableLoadMore != baseQuickAdapter.getLoadMoreModule().isEnableLoadMore())
                baseQuickAdapter.getLoadMoreModule().setEnableLoadMore(enableLoadMore);
        }
        //设置smartRefreshLayout的下拉刷新功能是否可用
        smartRefreshLayout.setEnableRefresh(enableRefresh);
    }

    /**
     * 刷新View，尤其数据适配器，展示新的数据
     *
     * @param list 数据集合
     */
    @Override
    public void finishLoadAndUpdateData(List list) {
        // Example with a page count of 20: on page 1, 20 items replace the list and keep load-more
        // open. On page 3, an empty list moves pageIndex back to 2, appends nothing and ends
        // load-more. On page 2, null only notifies the adapter, moves pageIndex back to 1 and ends
        // load-more.
        if (list != null) {
            //如果是第一页
            if (pageIndex == 1) {
                //判断数据集合是否为0
                if (list.size() <= 0) {
                    //显示空界面
                    showEmpty();
                    //设置适配器为空集合
                    baseQuickAdapter.setList(list);
                } else {
                    //隐藏空状态的界面
                    hideEmpty();
                    //给baseQuickAdapter设置集合
                    baseQuickAdapter.setList(list);
                }

            } else {
                //不是第一页
                if (list.size() <= 0 && pageIndex > 1) {
                    //页码-1
                    --pageIndex;
                }
                //添加新的数据
                baseQuickAdapter.addData(list);
            }
        } else {
            //没有数据返回
            if (pageIndex == 1) {
                //第一页，那么显示空界面
                showEmpty();
                // Replacing null with an empty list gives setList a real list, and lets the size
                // check below see 0.
                list = new ArrayList();
                //设置新的空集合
                baseQuickAdapter.setList(list);
            } else {
                //更新适配器
                baseQuickAdapter.notifyDataSetChanged();
            }
            // Rolls the page back so the next load-more asks for the same page again.
            if (pageIndex > 1) {
                //页码-1
                --pageIndex;
            }
        }
        //根据返回的集合数据，判断当前的数据列表是否已经全部加载完毕
        if (list != null && list.size() >= getPageCount()) {
            //完成所有数据加载，关闭动画效果
            finishDataLoadAndCloseAnimal();
        } else {
            //关闭加载更多动画，是否可以加载更多由setShowLoadMoreView()方法决定
            stopLoadMore();
        }
    }

    /**
     * 为了查看是否还能够上拉加载更多的功能
     *
     * @param list 数据列表
     * @return 是否可以加载更多
     */
    public boolean canLoadMore(List list) {
        // Applies the same rule finishLoadAndUpdateData uses to pick its ending: a page at least
        // getPageCount() long may have more after it.
        if (list != null && list.size() >= getPageCount()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 停止刷新动画
     */
    @Override
    public void finishLoad() {
        //完成所有数据加载，关闭动画效果
        finishDataLoadAndCloseAnimal();
    }

    /**
     * 停止加载更多动画
     */
    @Override
    public void stopLoadMore() {
        //设置标志位，表示隐藏了刷新动画
        isLoadingData = false;
        //完成 刷新或者加载更多动作
        smartRefreshLayout.finishRefresh();
        //设置smartRefreshLayout的下拉刷新功能是否可用
        smartRefreshLayout.setEnableRefresh(enableRefresh);
        // Unlike finishDataLoadAndCloseAnimal, this calls loadMoreEnd() instead of loadMoreComplete() and does not reapply
        // enableLoadMore.
        if (getOnMALoadMoreListener() != null && baseQuickAdapter.getLoadMoreModule() != null) {
            //完成加载
            baseQuickAdapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    /**
     * 返回这个当前控件的适配器
     * @return 适配器
     */
    @Override
    public RecyclerView.Adapter getAdapter() {
        // Returns the adapter given to init, or null before init.
        return baseQuickAdapter;
    }

    /**
     * 设置是否启用下拉刷新功能
     *
     * @param enableRefresh 启用、禁用
     */
    @Override
    public void setEnableRefresh(boolean enableRefresh) {
        // Kept so the finish methods can restore this setting after a load-more has switched
        // refresh off.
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
        // Stored even when it cannot be applied yet. finishDataLoadAndCloseAnimal reapplies it
        // after each load.
        this.enableLoadMore = enableLoadMore;
        // Without a load-more listener or module, only the stored flag changes.
        if (getOnMALoadMoreListener() != null && baseQuickAdapter.getLoadMoreModule() != null) {
            baseQuickAdapter.getLoadMoreModule().setEnableLoadMore(enableLoadMore);
        }
    }

    /**
     * 设置提前加载条目数目，这样在滚动还剩指定数目条目时就能够提前加载数据。
     *
     * @param preLoadNumber 数目
     */
    public void setPreLoadNumber(int preLoadNumber) {
        // Has no effect unless init received a load-more listener and the adapter has a load-more
        // module.
        if (getOnMALoadMoreListener() != null && baseQuickAdapter.getLoadMoreModule() != null) {
            baseQuickAdapter.getLoadMoreModule().setPreLoadNumber(preLoadNumber);
        }
    }

    /**
     * 返回baseQuickAdapter对象
     *
     * @return BaseQuickAdapter适配器
     */
    public BaseQuickAdapter getBaseQuickAdapter() {
        return baseQuickAdapter;
    }

    public List getAllList(){
        // Before init this gives a new empty list instead of null.
        if (baseQuickAdapter!=null){
            return baseQuickAdapter.getData();
        }else{
            return new ArrayList<>();
        }
    }

}
