/*
 * Loads the article categories under one business school category and hands them to a
 * CurriculumActivity. persenterStart stores the activity. loadArticleCats then posts cat_id,
 * parses the JSON array into CourseArticleCatModel items and calls showCategories while the view
 * is attached.
 */
package com.ixtalin.mall.businesschool.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtalin.mall.base.BaseMallPresenter;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.model.businesschool.CourseArticleCatModel;
import com.ixtalin.mall.ui.activity.businesschool.CurriculumActivity;
import com.ixtalin.networklibrary.networkpackge.request.FailureListener;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CurriculumArticleCatPresenter extends BaseMallPresenter {
    private CurriculumActivity activity;
    @Override
    public void persenterDestory() {

    }

    @Override
    public void persenterStart(Object o) {
        setActivity((CurriculumActivity) o);
    }

    public void setActivity(CurriculumActivity activity) {
        this.activity = activity;
    }

    public void loadArticleCats(int categoryId) {
        String usernameUrl = ApiUrl.buildUrl("business/course_article_cat");
        Map<String, String> params = new HashMap<>(1);
        params.put("cat_id", String.valueOf(categoryId));

        RequestClient.getInstance().postForm(usernameUrl, params, new SuccessListener() {
            @Override
            public void onRequestSuccess(String url, int respanseCode, Object t) {
                if (isViewAttached()) {
                    if (t != null) {
                        // A TypeToken supplies the full List<CourseArticleCatModel> type, which a
                        // class literal cannot carry because of generic type erasure.
                        List<CourseArticleCatModel> cats = new Gson().fromJson(t.toString(), new TypeToken<List<CourseArticleCatModel>>() {
                        }.getType());
                        activity.showCategories(cats);
                    }
                }

            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int respanseCode, String message) {
                // On failure the loading indicator is hidden before the message is shown; the
                // success path here does not call hideLoading.
                activity.hideLoading();
                activity.showFailedToast(message);
            }
        }, this);
    }
}
