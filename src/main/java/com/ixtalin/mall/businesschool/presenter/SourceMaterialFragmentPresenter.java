/*
 * Serves a SourceMaterialFragment: it loads a paged list of materials and posts collect and share
 * actions for the material the fragment currently holds. Each request reads its inputs from the
 * fragment when it is made: current model, category id, page type and page index. persenterStart
 * must store the fragment first. The list response is read as a JSON object whose materialCircle
 * array is parsed into SourceMaterialModel items.
 */
package com.ixtalin.mall.businesschool.presenter;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ixtalin.mall.base.BaseMallPresenter;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.model.businesschool.SourceMaterialModel;
import com.ixtalin.mall.ui.fragment.businesschool.SourceMaterialFragment;
import com.ixtalin.networklibrary.networkpackge.request.FailureListener;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SourceMaterialFragmentPresenter extends BaseMallPresenter {
    private SourceMaterialFragment fragment;

    @Override
    public void persenterDestory() {

    }

    @Override
    public void persenterStart(Object o) {
        setFragment((SourceMaterialFragment) o);
    }

    public void setFragment(SourceMaterialFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Does nothing when no material is current; otherwise posts type 0 with the material id under
     * course_id.
     */
    public void collectMaterial() {
        if (fragment.getCurrentModel() == null) return;
        String usernameUrl = ApiUrl.buildUrl("business/material_collect");
        Map<String, String> params = new HashMap<>(2);
        params.put("type", "0");
        params.put("course_id", String.valueOf(fragment.getCurrentModel().getId()));
        RequestClient.getInstance().postForm(usernameUrl, params, new SuccessListener() {
            @Override
            public void onRequestSuccess(String url, int respanseCode, Object t) {
                // The callback's url argument is used as the toast text, and the loading indicator
                // is hidden afterwards.
                fragment.showToast(url);
                fragment.hideLoading();
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int respanseCode, String message) {
                // A failure that arrives after the view is detached is ignored entirely.
                if (!isViewAttached()) return;
                fragment.hideLoading();
                fragment.showTipToast(message);
            }
        }, this);
    }

    /**
     * Has the same null guard and sends the same type 0 and course_id fields as collectMaterial,
     * but both callbacks are empty, so nothing is reported back.
     */
    public void shareMaterial() {
        if (fragment.getCurrentModel() == null) return;
        String usernameUrl = ApiUrl.buildUrl("business/material_share");
        Map<String, String> params = new HashMap<>(2);
        params.put("type", "0");
        params.put("course_id", String.valueOf(fragment.getCurrentModel().getId()));
        RequestClient.getInstance().postForm(usernameUrl, params, new SuccessListener() {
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
     * 素材列表(分页)
     */
    public void loadMaterialList() {
        String takePhotoUrl = ApiUrl.buildUrl("business/course_material_list");
        Map<String, String> params = new HashMap<>(3);
        // cat_id is added only when the category id is 0, and it then carries the page type. For
        // example, categoryId 0 with pageType 3 at page 1 sends cat_id=3, type=0, page=1, while
        // categoryId 2 sends only type=2 and page.
        if (fragment.getCategoryId() == 0) params.put("cat_id", String.valueOf(fragment.getPageType()));
        params.put("type", String.valueOf(fragment.getCategoryId()));
        params.put("page", String.valueOf(fragment.getRefreshRecyclerView().getPageIndex()));
        RequestClient.getInstance().postForm(takePhotoUrl, params, new SuccessListener() {
            @Override
            public void onRequestSuccess(String url, int respanseCode, Object t) {
                if (isViewAttached()) {
                    if (t != null) {
                        // Only a payload that already arrives as a JsonObject is handled; any
                        // other non-null payload leaves the fragment unchanged.
                        if(t instanceof JsonObject){
                            JsonObject obj = (JsonObject) t;
                            // Only the materialCircle array is read from the object; other fields
                            // in it are ignored.
                            List<SourceMaterialModel> list = new Gson().fromJson(obj.getAsJsonArray("materialCircle").toString(), new TypeToken<List<SourceMaterialModel>>() {
                            }.getType());
                            fragment.showMaterials(list);
                        }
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
