/*
 * Drives the course article screen: it loads the article detail and, when the response shows the
 * user has no access to the content, loads the course popup instead; it also posts like and share
 * actions for the article. Each request is a form POST through the RequestClient singleton, with
 * this presenter passed as the last argument. Success callbacks turn the payload back into JSON
 * text, parse it with Gson and pass the model to the activity that persenterStart stored.
 */
package com.ixtalin.mall.businesschool.presenter;

import com.google.gson.Gson;
import com.ixtalin.mall.base.BaseMallPresenter;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.model.businesschool.CourseArticleDetailModel;
import com.ixtalin.mall.model.businesschool.FindSelectedCousesPopuWindowModel;
import com.ixtalin.mall.ui.activity.businesschool.CourseArticleDetailActivity;
import com.ixtalin.networklibrary.networkpackge.request.FailureListener;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;
import com.ixtalin.utilslibrary.gson.MGson;

import java.util.HashMap;
import java.util.Map;

public class CourseArticleDetailPresenter extends BaseMallPresenter {
    /**
     * Set only through persenterStart or setActivity, and read by the callbacks of every request
     * here, so it must be set before any load or like method is called.
     */
    private CourseArticleDetailActivity activity;
    @Override
    public void persenterDestory() {

    }

    @Override
    public void persenterStart(Object o) {
        // The cast throws ClassCastException if the presenter is started with anything other than
        // a CourseArticleDetailActivity.
        setActivity((CourseArticleDetailActivity) o);
    }

    public void setActivity(CourseArticleDetailActivity activity) {
        this.activity = activity;
    }


    /**
     * Posts course_id to the course popup endpoint and shows the parsed popup model;
     * loadArticleDetail calls it when the article content is not open to the user.
     */
    public void loadCoursePopup(int courseId) {
        String takePhotoUrl = ApiUrl.buildUrl("business/course_popup");
        Map<String, String> params = new HashMap<>(1);
        params.put("course_id", String.valueOf(courseId));
        RequestClient.getInstance().postForm(takePhotoUrl, params, new SuccessListener() {
            @Override
            public void onRequestSuccess(String url, int respanseCode, Object t) {
                // A response that arrives after the view is gone, or a null payload, is dropped
                // without touching the activity.
                if (isViewAttached()) {
                    if (t != null) {
                        // The payload object is converted to text with toString and parsed with a
                        // plain Gson instance into the popup model.
                        FindSelectedCousesPopuWindowModel model = new Gson().fromJson(t.toString(), FindSelectedCousesPopuWindowModel.class);
                        activity.showCoursesPopup(model);
                    }
                }
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int respanseCode, String message) {
            activity.showFailedToast(message);
            }
        }, this);
    }

    /**
     * Posts type 1 with course_id to the like endpoint; a failed like is not reported to the user.
     */
    public void likeArticle(int courseId) {
        String url = ApiUrl.buildUrl("business/article_like");
        Map<String, String> params = new HashMap<>(1);
        params.put("type", String.valueOf(1));
        params.put("course_id", String.valueOf(courseId));
        RequestClient.getInstance().postForm(url, params, new SuccessListener() {
            @Override
            public void onRequestSuccess(String url, int respanseCode, Object t) {
                if (isViewAttached()) {
                    if (t != null) {
                        // The toast text is the callback's url argument, which shadows the outer
                        // url local.
                        activity.showSuccessToast(url);
                    }
                }
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int respanseCode, String message) {

            }
        }, this);
    }

    /**
     * share course
     * @param courseId
     */
    public void shareArticle(int courseId) {
        // Sends the same type 1 and course_id fields as likeArticle, but both callbacks are empty,
        // so the result never reaches the screen.
        String url = ApiUrl.buildUrl("business/article_share");
        Map<String, String> params = new HashMap<>(1);
        params.put("type", String.valueOf(1));
        params.put("course_id", String.valueOf(courseId));
        RequestClient.getInstance().postForm(url, params, new SuccessListener() {
            @Override
            public void onRequestSuccess(String url, int respanseCode, Object t) {
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int respanseCode, String message) {

            }
        }, this);
    }

    /**
     * Starting request for the screen: its result decides whether the article is shown or the
     * access popup is requested.
     */
    public void loadArticleDetail(int courseId) {
        String takePhotoUrl = ApiUrl.buildUrl("business/course_article_detail");
        Map<String, String> params = new HashMap<>(1);
        params.put("course_id", String.valueOf(courseId));
        RequestClient.getInstance().postForm(takePhotoUrl, params, new SuccessListener() {
            @Override
            public void onRequestSuccess(String url, int respanseCode, Object t) {
                if (isViewAttached()) {
                    if (t != null) {
                        // Parsed with the Gson built by MGson rather than a plain Gson, unlike the
                        // popup response.
                        CourseArticleDetailModel model = new MGson().newGson().fromJson(t.toString(), CourseArticleDetailModel.class);
                        // For example, a response with isPower 0 leads to
                        // loadCoursePopup(courseId) and the detail is never shown, while any other
                        // value, such as 1, shows the article.
                        if (model.getIsPower() == 0) loadCoursePopup(courseId);//验证是否有内容权限
                        else activity.showArticleDetail(model);
                    }
                }
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int respanseCode, String message) {
                // Without the detail the screen has nothing to show, so after the error toast the
                // activity closes itself.
                activity.showFailedToast(message);
                activity.finish();
            }
        }, this);
    }
}
