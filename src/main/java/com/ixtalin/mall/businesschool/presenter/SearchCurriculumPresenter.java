/*
 * Backs the course search screen: it runs paged searches and loads the popup for a selected
 * course, passing results to a SearchCurriculumActivity. persenterStart stores the activity, and
 * the search also reads the current page index from it, so it must be set before a search is
 * issued. Both requests are form POSTs through RequestClient. Their JSON is parsed with Gson and
 * delivered only while the view is attached.
 */
package com.ixtalin.mall.businesschool.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.base.BaseMallPresenter;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.model.businesschool.CourseCatDetailModel;
import com.ixtalin.mall.model.businesschool.FindSelectedCousesPopuWindowModel;
import com.ixtalin.mall.ui.activity.businesschool.SearchCurriculumActivity;
import com.ixtalin.networklibrary.networkpackge.request.FailureListener;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchCurriculumPresenter extends BaseMallPresenter {
    private SearchCurriculumActivity activity;

    @Override
    public void persenterDestory() {

    }

    @Override
    public void persenterStart(Object o) {
        setActivity((SearchCurriculumActivity) o);
    }

    public void setActivity(SearchCurriculumActivity activity) {
        this.activity = activity;
    }

    /**
     * Posts course_id to the course popup endpoint and shows the parsed model through
     * showPopupWindow; failures show the server message.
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
                        activity.showPopupWindow(model);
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
     * Sends the search request, not just a URL: the search text plus the page index taken from the
     * activity's recycler view, with results parsed into CourseCatDetailModel items.
     */
    public void buildUrl(String search) {
        String url = ApiUrl.buildUrl("business/course_search");
        Map<String, String> params = new HashMap<>();
        params.put("search", StringUtils.toSafeString(search));//search
        // The page number is sent under the key p here, while the category course list request in
        // CurriculumPresenter uses the key page.
        params.put("p", String.valueOf(activity.getRecyclerView().getPageIndex()));//currentPage
        RequestClient.getInstance().postForm(url, params, new SuccessListener() {
            @Override
            public void onRequestSuccess(String url, int respanseCode, Object t) {
                if (isViewAttached()) {
                    if (t != null) {
                        List<CourseCatDetailModel> list = new Gson().fromJson(t.toString(), new TypeToken<List<CourseCatDetailModel>>() {
                        }.getType());
                        // Results are delivered only when the payload is non-null and the view is
                        // still attached.
                        activity.showCourses(list);
                    }
                }
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int respanseCode, String message) {
                // The loading indicator is hidden before the error toast, so a failed search does
                // not leave it on screen.
                activity.hideLoading();
                activity.showFailedToast(message);
            }
        }, this);
    }
}
