/*
 * Fetches one article's detail by id and shows it in the detail activity; if the request fails, it
 * shows the message and closes the screen. The activity must be stored through persenterStart
 * before loadDetail is called.
 */
package com.ixtalin.mall.news.presenter;

import com.google.gson.Gson;
import com.ixtalin.mall.base.BaseMallPresenter;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.model.businesschool.news.NewsDetailModel;
import com.ixtalin.mall.ui.activity.businesschool.news.NewsDetailActivity;
import com.ixtalin.networklibrary.networkpackge.request.FailureListener;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;

public class NewsDetailPresenter extends BaseMallPresenter {

    private NewsDetailActivity detailActivity;

    @Override
    public void persenterStart(Object obj) {
        setDetailActivity((NewsDetailActivity) obj);
    }

    public void setDetailActivity(NewsDetailActivity detailActivity) {
        this.detailActivity = detailActivity;
    }

    public void loadDetail(int aid) {
        // The id is appended to the path, so an aid of 42 becomes "article/details/42" before
        // buildUrl runs.
        String url = ApiUrl.buildUrl(String.format("%s%s","article/details/",aid));
        RequestClient.getInstance().getWithQuery(url, null, new SuccessListener() {
            @Override
            public void onRequestSuccess(String url, int requsetId, Object data) {
                // Skips the display if the view detached while the request was in flight.
                if (!isViewAttached()) {
                    return;
                }
                if (data != null) {
                    // The response is a single object parsed straight into NewsDetailModel.
                    NewsDetailModel newsDetailModelList = new Gson().fromJson(data.toString(), NewsDetailModel.class);
                    detailActivity.showDetail(newsDetailModelList);
                }
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int failindex, String msg) {
                detailActivity.showFailedToast(msg);
                // Finishing after the message means a failed load does not leave an empty detail
                // screen open.
                detailActivity.finish();
            }
        }, NewsDetailPresenter.this);
    }

    @Override
    public void persenterDestory() {

    }
}
