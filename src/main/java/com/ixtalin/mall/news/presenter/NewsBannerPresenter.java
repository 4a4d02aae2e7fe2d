/*
 * Loads two independent lists for the news list activity: banners from "article/banner/list" and
 * categories from "article/category/list". Both are GET requests without paging, parse a JSON
 * array with Gson, and deliver to showBanners or showTitles only while the view is attached.
 * Neither request depends on the other, so they can be started in either order and their responses
 * may arrive in either order. persenterStart must store the activity before either load.
 */
package com.ixtalin.mall.news.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtalin.mall.base.BaseMallPresenter;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.model.businesschool.news.NewsModel;
import com.ixtalin.mall.model.businesschool.news.NewsTitleModel;
import com.ixtalin.mall.ui.activity.businesschool.news.NewsListActivity;
import com.ixtalin.networklibrary.networkpackge.request.FailureListener;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;

import java.util.List;

public class NewsBannerPresenter extends BaseMallPresenter {

    private NewsListActivity listActivity;

    @Override
    public void persenterStart(Object obj) {
        setListActivity((NewsListActivity) obj);
    }

    public void setListActivity(NewsListActivity listActivity) {
        this.listActivity = listActivity;
    }

    public void loadBanners() {
        String url = ApiUrl.buildUrl("article/banner/list");
        // No parameter map is passed; unlike the paged lists, no page or limit is sent.
        RequestClient.getInstance().getWithQuery(url, null, new SuccessListener() {
            @Override
            public void onRequestSuccess(String url, int requsetId, Object data) {
                if (!isViewAttached()) {
                    return;
                }
                if (data != null) {
                    // The TypeToken subclass captures List<NewsModel>, so Gson produces NewsModel
                    // entries.
                    List<NewsModel> newsModelList = new Gson().fromJson(data.toString(), new TypeToken<List<NewsModel>>() {
                    }.getType());
                    listActivity.showBanners(newsModelList);
                }
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int failindex, String msg) {
                // On failure the message goes to the activity, and any banners already shown are
                // left as they were.
                listActivity.showFailedToast(msg);
            }
        }, NewsBannerPresenter.this);
    }

    public void loadCategories() {
        String url = ApiUrl.buildUrl("article/category/list");
        RequestClient.getInstance().getWithQuery(url, null, new SuccessListener() {
            @Override
            public void onRequestSuccess(String url, int requsetId, Object data) {
                if (!isViewAttached()) {
                    return;
                }
                if (data != null) {
                    // Categories are parsed into NewsTitleModel, a different model from the banner
                    // entries.
                    List<NewsTitleModel> newsModelList = new Gson().fromJson(data.toString(), new TypeToken<List<NewsTitleModel>>() {
                    }.getType());
                    listActivity.showTitles(newsModelList);
                }
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int failindex, String msg) {
                // Reports failure through the same activity method as the banner request.
                listActivity.showFailedToast(msg);
            }
        }, NewsBannerPresenter.this);
    }

    @Override
    public void persenterDestory() {
    }
}
