/*
 * Loads pages of news for a list fragment from two sources: the hot list and a per-category list.
 * Both read the page index from the fragment's recycler view, send a fixed limit of 10, parse a
 * NewsModel array, and pass it to the same showNewsList. That method receives only the list, not
 * which source it came from. The fragment must be stored through persenterStart before either load
 * runs.
 */
package com.ixtalin.mall.news.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtalin.mall.base.BaseMallPresenter;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.model.businesschool.news.NewsModel;
import com.ixtalin.mall.ui.fragment.businesschool.news.NewsListFragment;
import com.ixtalin.networklibrary.networkpackge.request.FailureListener;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsListPresenter extends BaseMallPresenter {

    private NewsListFragment listFragment;

    @Override
    public void persenterStart(Object obj) {
        setListFragment((NewsListFragment) obj);
    }

    public void setListFragment(NewsListFragment listFragment) {
        this.listFragment = listFragment;
    }

    public void loadHotList(){
        String url = ApiUrl.buildUrl("article/hot/list");

        Map<String, String> map = new HashMap<>(2);
        // The current page index is read at call time; this method leaves it unchanged.
        map.put("page", String.valueOf(listFragment.getRecyclerView().getPageIndex()));
        map.put("limit", "10");

        RequestClient.getInstance().getWithQuery(url, map, new SuccessListener() {
            @Override
            public void onRequestSuccess(String url, int requsetId, Object data) {
                // A response arriving after the view has detached is dropped.
                if (!isViewAttached()) {
                    return;
                }
                if (data != null) {
                    // The TypeToken keeps the element type, so Gson builds NewsModel entries.
                    List<NewsModel> newsModelList = new Gson().fromJson(data.toString(), new TypeToken<List<NewsModel>>() {
                    }.getType());
                    listFragment.showNewsList(newsModelList);
                }
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int failindex, String msg) {
                // Failures only show a tip toast through the fragment.
                listFragment.showTipToast(msg);
            }
        }, NewsListPresenter.this);
    }

    public void loadList(int cid) {
        // The category id goes into the path, so a cid of 3 requests "article/list/3" with page
        // and limit as query parameters.
        String url = ApiUrl.buildUrl(String.format("%s%s","article/list/",cid));

        Map<String, String> map = new HashMap<>(2);
        map.put("page", String.valueOf(listFragment.getRecyclerView().getPageIndex()));
        map.put("limit", "10");

        RequestClient.getInstance().getWithQuery(url, map, new SuccessListener() {
            @Override
            public void onRequestSuccess(String url, int requsetId, Object data) {
                // Same attachment guard as the hot list, so responses arriving after detachment
                // are dropped.
                if (!isViewAttached()) {
                    return;
                }
                if (data != null) {
                    List<NewsModel> newsModelList = new Gson().fromJson(data.toString(), new TypeToken<List<NewsModel>>() {
                    }.getType());
                    listFragment.showNewsList(newsModelList);
                }
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int failindex, String msg) {
                // Failures go through the same tip toast as the hot list.
                listFragment.showTipToast(msg);
            }
        }, NewsListPresenter.this);
    }

    @Override
    public void persenterDestory() {

    }
}
