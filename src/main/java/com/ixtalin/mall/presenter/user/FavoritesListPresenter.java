/*
 * Loads the user's favorites page by page and deletes single entries. loadFavorites reads the page
 * index from the screen's recycler view, requests ten items from collect/user and shows the parsed
 * FavoritesList entries. deleteFavorite posts id and category to collect/del. On success it shows
 * loading, resets the page index to 1 and asks the screen to refresh.
 */
package com.ixtalin.mall.presenter.user;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtalin.commonlibrary.util.ToastUtils;
import com.ixtalin.mall.base.BaseMallPresenter;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.model.personal.FavoritesList;
import com.ixtalin.mall.ui.activity.user.FavoritesListActivity;
import com.ixtalin.networklibrary.networkpackge.request.FailureListener;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FavoritesListPresenter extends BaseMallPresenter {

    /**
     * Activity set by persenterStart; loadFavorites and the delete callback both read it, so it
     * must be set first.
     */
    private FavoritesListActivity view;

    @Override
    public void persenterStart(Object o) {
        setView((FavoritesListActivity) o);
    }

    @Override
    public void persenterDestory() {

    }

    public void setView(FavoritesListActivity view) {
        this.view = view;
    }

    public void loadFavorites() {
        String url = ApiUrl.buildUrl("collect/user");
        Map<String, String> params = new HashMap<>(2);
        // The page comes from the recycler view on each call, so resetting that index, as
        // deleteFavorite does, changes what the next load fetches.
        params.put("page", String.valueOf(view.getRecyclerView().getPageIndex()));
        params.put("limit", "10");
        RequestClient.getInstance().getWithQuery(url, params, new SuccessListener() {
            @Override
            public void onRequestSuccess(String message, int code, Object data) {

                // A null payload or a detached view stops before showFavorites, so nothing is
                // added for this page.
                if (data == null) {
                    return;
                }

                if (!isViewAttached()) {
                    return;
                }

                Gson gson = new Gson();
                // The TypeToken subclass keeps the element type, so Gson builds FavoritesList
                // objects rather than generic maps.
                Type type = new TypeToken<List<FavoritesList>>() {
                }.getType();
                List<FavoritesList> favoriteslist = gson.fromJson(data.toString(), type);
                view.showFavorites(favoriteslist);
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int code, String message) {
                view.hideLoading();
                ToastUtils.showToast(view, message);
            }
        }, this);

    }

    /**
     * Both values are sent as strings, exactly as the caller passes them.
     */
    public void deleteFavorite(String id, String category) {
        String url = ApiUrl.buildUrl("collect/del");
        Map<String, String> params = new HashMap<>(2);
        params.put("id", id);
        params.put("category", category);
        RequestClient.getInstance().postForm(url, params, new SuccessListener() {
            @Override
            public void onRequestSuccess(String message, int code, Object data) {
                // A success without data skips the refresh entirely.
                if (data == null) {
                    return;
                }
                if (!isViewAttached()) {
                    return;
                }
                view.showLoading();
                // The page index is set to 1 before onRefresh, so a refresh that reads it starts
                // from the first page, not from the page last loaded.
                view.getRecyclerView().setPageIndex(1);
                view.onRefresh();
            }

        }, new FailureListener() {
            @Override
            public void onReqeustFail(int code, String message) {
                view.hideLoading();
                // The failure shows the server text with the fail-styled toast; the list is left
                // as it was.
                ToastUtils.showFail(view, message);
            }
        }, this);
    }
}
