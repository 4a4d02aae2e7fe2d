/*
 * Backs the shop search screen with two server calls: one fetches hot search keywords, the other
 * fetches products for a keyword at the page index held by the screen's recycler view.
 * persenterStart must run first, because both requests and their callbacks read the stored
 * activity. Each success callback returns early when the view is detached or the body is null.
 * Otherwise it parses the body as a JSON array with Gson and hands the list to the activity;
 * failures pass the error text to showFailedToast.
 */
package com.ixtalin.mall.presenter.shop;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtalin.mall.base.BaseMallPresenter;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.model.home.multiple.MultipleBoutiqueModel;
import com.ixtalin.mall.ui.activity.shop.ShopSearchActivity;
import com.ixtalin.networklibrary.networkpackge.request.FailureListener;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;
import com.ixtalin.utilslibrary.gson.MGson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopSearchPresenter extends BaseMallPresenter {
    private ShopSearchActivity activity;

    @Override
    public void persenterStart(Object o) {
        // Casts the started object to the search screen; passing any other type throws
        // ClassCastException here.
        setActivity((ShopSearchActivity) o);
    }

    @Override
    public void persenterDestory() {

    }

    public void setActivity(ShopSearchActivity activity) {
        this.activity = activity;
    }


    /**
     * 加载热搜词
     */
    public void loadKeywords() {
        String url = ApiUrl.buildUrl("search/keyword");
        RequestClient.getInstance().getWithQuery(url, null, new SuccessListener() {
            @Override
            public void onRequestSuccess(String url, int requestId, Object obj) {
                // Stops when the view is no longer attached, so the activity isn't updated after
                // it has gone.
                if (!isViewAttached())
                    return;
                if (null == obj)
                    return;
                String jsonArray = obj.toString();
                Gson gson = new Gson();
                // The body is read as a plain JSON array of strings, e.g. ["tea","cup"] becomes a
                // two-element tag list.
                List<String> labelList = gson.fromJson(jsonArray, new TypeToken<List<String>>() {
                }.getType());
                activity.showHotTags(labelList);
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int requestId, String error) {
                activity.showFailedToast(error);
            }
        }, this);
    }

    /**
     * 请求关键字对应的产品数据
     *
     * @param label 关键词
     */
    public void searchProducts(String label) {
        String url = ApiUrl.buildUrl("products");
        final Map<String, String> map = new HashMap<>(1);
        map.put("keyword", label);
        // The page number comes from the recycler view, so paging follows the list's own page
        // counter rather than any state in this presenter.
        map.put("page", String.valueOf(activity.getRecyclerView().getPageIndex()));
        RequestClient.getInstance().getWithQuery(url, map, new SuccessListener() {
            @Override
            public void onRequestSuccess(String url, int requestId, Object obj) {
                if (!isViewAttached()) return;

                if (null == obj)
                    return;
                String jsonArray = obj.toString();
                // Products are parsed with the Gson built by MGson rather than a plain Gson
                // instance.
                Gson gson = new MGson().newGson();
                List<MultipleBoutiqueModel> labelList = gson.fromJson(jsonArray, new TypeToken<List<MultipleBoutiqueModel>>() {
                }.getType());
                activity.showResults(labelList);
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int requestId, String error) {
                activity.showFailedToast(error);
            }
        }, this);
    }
}
