/*
 * Supplies a CurriculumFragment with three kinds of data for one course category: banner
 * thumbnails, one page of the course list, and the popup for a chosen course. Request parameters
 * are read from the fragment when each call is made: category id, sort type and the page index of
 * its recycler view. The fragment must therefore be stored by persenterStart before any load
 * method runs. Each request is a form POST through RequestClient. Parsed results go back to the
 * fragment only while the view is attached, and every failure shows the server message as a tip
 * toast.
 */
package com.ixtalin.mall.businesschool.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtalin.mall.base.BaseMallPresenter;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.model.businesschool.CourseCatDetailModel;
import com.ixtalin.mall.model.businesschool.FindSelectedCousesPopuWindowModel;
import com.ixtalin.mall.model.home.BannerBean;
import com.ixtalin.mall.ui.fragment.businesschool.CurriculumFragment;
import com.ixtalin.networklibrary.networkpackge.request.FailureListener;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CurriculumPresenter extends BaseMallPresenter {
    /**
     * Serves as both the source of request parameters and the target of every result, so it must
     * not be null when a load method is called.
     */
    private CurriculumFragment fragment;

    @Override
    public void persenterDestory() {

    }

    @Override
    public void persenterStart(Object o) {
        setFragment((CurriculumFragment) o);
    }

    public void setFragment(CurriculumFragment fragment) {
        this.fragment = fragment;
    }


    /**
     * Requests the banner thumbnails for the fragment's current category and sort type and shows
     * them as a BannerBean list.
     */
    public void loadCatThumbs() {
        String takePhotoUrl = ApiUrl.buildUrl("business/course_cat_thumb");
        Map<String, String> params = new HashMap<>(2);
        params.put("cat_id", String.valueOf(fragment.getCategoryId()));//商学院分类
        // The sort type from the fragment is what gets sent under the cat_id_two key.
        params.put("cat_id_two", String.valueOf(fragment.getSortType()));//商学院分类
        RequestClient.getInstance().postForm(takePhotoUrl, params, new SuccessListener() {
            @Override
            public void onRequestSuccess(String url, int respanseCode, Object t) {
                if (isViewAttached()) {
                    if (t != null) {
                        List<BannerBean> list = new Gson().fromJson(t.toString(), new TypeToken<List<BannerBean>>() {
                        }.getType());
                        fragment.showBanners(list);
                    }
                }
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int respanseCode, String message) {
                fragment.showTipToast(message);
            }
        }, this);
    }

    /**
     * Uses the same popup endpoint and course_id field as the article detail screen, but delivers
     * the model through showSelectedCourses.
     */
    public void loadCoursePopup(int courseId) {
        String takePhotoUrl = ApiUrl.buildUrl("business/course_popup");
        Map<String, String> params = new HashMap<>(1);
        params.put("course_id", String.valueOf(courseId));
        RequestClient.getInstance().postForm(takePhotoUrl, params, new SuccessListener() {
            @Override
            public void onRequestSuccess(String url, int respanseCode, Object t) {
                if (isViewAttached()) {
                    if (t != null) {
                        FindSelectedCousesPopuWindowModel model = new Gson().fromJson(t.toString(), FindSelectedCousesPopuWindowModel.class);
                        fragment.showSelectedCourses(model);
                    }
                }
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int respanseCode, String message) {
                fragment.showTipToast(message);
            }
        }, this);
    }

    /**
     * Requests one page of courses for the current category and sort type; which page is fetched
     * depends only on the recycler view's page index.
     */
    public void loadCatDetail(){
        String takePhotoUrl = ApiUrl.buildUrl("business/course_cat_detail");
        Map<String, String> params = new HashMap<>();
        params.put("cat_id", String.valueOf(fragment.getCategoryId()));//课程分类
        params.put("cat_id_two", String.valueOf(fragment.getSortType()));
        // For example, if the recycler view reports page index 2, the request asks for page=2, so
        // the index must be advanced or reset before calling this for the next page or a refresh.
        params.put("page", String.valueOf(fragment.getRecyclerView().getPageIndex()));//currentPage
        RequestClient.getInstance().postForm(takePhotoUrl, params, new SuccessListener() {
            @Override
            public void onRequestSuccess(String url, int respanseCode, Object t) {
                if (isViewAttached()) {
                    if (t != null) {
                        // The list is parsed as CourseCatDetailModel items, the same model that
                        // the course search results use.
                        List<CourseCatDetailModel> list = new Gson().fromJson(t.toString(), new TypeToken<List<CourseCatDetailModel>>() {
                        }.getType());
                        fragment.showCourses(list);
                    }
                }
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int respanseCode, String message) {
                fragment.showTipToast(message);
            }
        }, this);
    }


}
