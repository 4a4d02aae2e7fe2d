/*
 * Loads the tab titles for the source material screen and hands them to a SourceMaterialActivity.
 * persenterStart stores the activity. loadMaterialCats then sends a GET with no query parameters,
 * parses the JSON array into SourceMaterailReleaseCatTitle items and calls showCategories while
 * the view is attached. On failure it shows the message as a toast.
 */
package com.ixtalin.mall.businesschool.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtalin.mall.base.BaseMallPresenter;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.model.businesschool.SourceMaterailReleaseCatTitle;
import com.ixtalin.mall.ui.activity.businesschool.SourceMaterialActivity;
import com.ixtalin.networklibrary.networkpackge.request.FailureListener;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;

import java.util.List;
import java.util.Map;

public class SourceMaterialPresenter extends BaseMallPresenter {
    private SourceMaterialActivity activity;
    @Override
    public void persenterDestory() {

    }

    @Override
    public void persenterStart(Object o) {
        setActivity((SourceMaterialActivity) o);
    }

    public void setActivity(SourceMaterialActivity activity) {
        this.activity = activity;
    }
    /**
     * 绑定页签
     */
    public void loadMaterialCats() {
        // Unlike the form POSTs in the other presenters, this endpoint is fetched with
        // getWithQuery, and null is passed as the query map because no parameters are sent.
        String usernameUrl = ApiUrl.buildUrl("business/course_material_cat");
        RequestClient.getInstance().getWithQuery(usernameUrl, null, new SuccessListener() {
            @Override
            public void onRequestSuccess(String url, int respanseCode, Object t) {
                if (isViewAttached()) {
                    if (t != null) {
                        // The TypeToken keeps the element type of the list, so each JSON entry
                        // becomes a SourceMaterailReleaseCatTitle.
                        List<SourceMaterailReleaseCatTitle> catTitles = new Gson().fromJson(t.toString(), new TypeToken<List<SourceMaterailReleaseCatTitle>>() {
                        }.getType());
                        activity.showCategories(catTitles);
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
}
