/*
 * Shows a scrolling list of news items for one category, or a hot list when the category id is 0,
 * and opens a detail screen when an item is tapped. newInstance stores the id in the arguments.
 * initData reads it and asks the presenter to load, and onLoadMore repeats that same request.
 * showNewsList is where loaded items are handed to the recycler widget. The presenter built in
 * createPresenter and the newsList that backs the adapter are the state these methods share.
 */
package com.ixtalin.mall.ui.fragment.businesschool.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseFragment;
import com.ixtalin.mall.news.presenter.NewsListPresenter;
import com.ixtalin.mall.model.businesschool.news.NewsModel;
import com.ixtalin.mall.ui.activity.businesschool.news.NewsDetailActivity;
import com.ixtalin.mall.ui.adapter.businesschool.news.NewsListAdapter;
import com.ixtalin.utilslibrary.ClickUtils;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.SuperSmartRefreshPreLoadRecyclerView;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.listeners.OnMALoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述:资讯列表页面
 */
public class NewsListFragment extends BaseFragment
        implements OnMALoadMoreListener {

    /**
     * Cast from the inflated root in initViews, so it is null before then and getRecyclerView
     * returns null until initViews has run.
     */
    private SuperSmartRefreshPreLoadRecyclerView recyclerView;
    private NewsListPresenter presenter;
    /**
     * Backing list handed to the adapter; the click handler indexes it by adapter position and
     * onDestroyView clears it.
     */
    private List<NewsModel> newsList = new ArrayList<>();
    /**
     * Set in initData from the arguments and read again by onLoadMore so it repeats the same kind
     * of request.
     */
    private int newsId;
    public static final String ARG_NEWS_ID = "newsId";

    /**
     * Putting the id in the arguments Bundle keeps it when the system recreates the fragment,
     * which a plain field would not.
     */
    public static NewsListFragment newInstance(int newsId) {
        NewsListFragment fragment = new NewsListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_NEWS_ID, newsId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news_list, container, false);
    }


    @Override
    protected BasePresenter createPresenter() {
        return initPresenter();
    }

    /**
     * The presenter is kept in a field because initData and onLoadMore call it directly, so both
     * need createPresenter to have run first.
     */
    protected NewsListPresenter initPresenter() {
        presenter = new NewsListPresenter();
        return presenter;
    }

    @Override
    protected void initViews(View view) {
        // The root view of fragment_news_list must itself be this widget, or the cast throws
        // ClassCastException.
        recyclerView = (SuperSmartRefreshPreLoadRecyclerView) view;
        NewsListAdapter listAdapter = new NewsListAdapter(R.layout.item_news_list, newsList, this);
        // null goes where a refresh listener would be, so only load-more calls reach this
        // fragment.
        recyclerView.init(new LinearLayoutManager(getContext()), listAdapter, null, this);
        listAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (ClickUtils.isFastClick(getContext())) return;
                Intent intent = new Intent(getContext(), NewsDetailActivity.class);
                intent.putExtra("articleId", newsList.get(position).getId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        // getArguments() must be non-null, as it is after newInstance; getInt returns 0 for a
        // missing key, so a bundle without ARG_NEWS_ID also loads the hot list.
        newsId = getArguments().getInt(ARG_NEWS_ID);
        // an id of 0 means no category was given
        if (newsId == 0){
            presenter.loadHotList();
        }else {
            presenter.loadList(newsId);
        }
    }

    public void showNewsList(List<NewsModel> list) {
        recyclerView.finishLoadAndUpdateData(list);
    }

    public SuperSmartRefreshPreLoadRecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void onLoadMore() {
        // No page or offset is passed, so each load-more makes the same call that initData made
        // for this newsId.
        if (newsId == 0){
            presenter.loadHotList();
        }else {
            presenter.loadList(newsId);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // initViews reuses this same list for its new adapter, so emptying it here makes a
        // recreated view start from no items.
        if(newsList!=null){
            newsList.clear();
        }
        release();
    }
}
