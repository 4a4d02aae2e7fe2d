/*
 * Loads one page of group products for GroupProductFragment and hands the parsed list back to it.
 * persenterStart must run first because it stores the fragment, and readTeamList reads the
 * activity type, page index and group id from that fragment to build the form. On success the JSON
 * is parsed with Gson and passed to showProductList, but only while the view is still attached. On
 * failure it shows a toast and stops the list's loading animation.
 */
package com.ixtalin.mall.model.shop.group;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtalin.commonlibrary.util.ToastUtils;
import com.ixtalin.mall.base.BaseMallPresenter;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.ui.fragment.shop.group.GroupProductFragment;
import com.ixtalin.networklibrary.networkpackge.request.FailureListener;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupProductFragmentPersenter extends BaseMallPresenter<GroupProductFragment> {

    /**
     * Set only in persenterStart; readTeamList dereferences it, so calling readTeamList first
     * throws a NullPointerException.
     */
    private GroupProductFragment groupProductFragment;

    @Override
    public void persenterStart(GroupProductFragment groupProductFragment) {
        this.groupProductFragment = groupProductFragment;
    }

    /**
     * 读取组团商品列表
     */
    public void readTeamList() {
        String url = ApiUrl.buildUrl("team/list");
        Map<String, String> params = new HashMap<>(4);
        // The activity type is turned into text with String.valueOf so every form value is a
        // String.
        params.put("area_id",String.valueOf(groupProductFragment.getActivityType()));
        // The page number comes from the list's own page index, so paging state lives in the
        // fragment's list, not in this presenter.
        params.put("page", String.valueOf(groupProductFragment.getRecyclerView().getPageIndex()));
        // Each request asks for 10 items per page.
        params.put("limit", "10");
        // Passed as returned by the fragment; a null group id is put into the map as a null value.
        params.put("cid", groupProductFragment.getGroupId());
        // The presenter itself is passed as the last argument to postForm alongside the two
        // listeners.
        RequestClient.getInstance().postForm(url, params, new SuccessListener() {
            @Override
            public void onRequestSuccess(String url, int status, Object data) {
                // Guards against a detached view and an empty payload; in either case the response
                // is dropped and nothing is shown.
                if (isViewAttached() && data != null) {
                    // An anonymous TypeToken subclass keeps the generic element type, which Gson
                    // needs to build a List of GroupProductListModel rather than untyped maps.
                    List<GroupProductListModel> groupProductList = new Gson().fromJson(data.toString(), new TypeToken<List<GroupProductListModel>>() {}.getType());
                      groupProductFragment.showProductList(groupProductList);
                }
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int errorCode, String errorMsg) {
                // The server's error text is shown as given, then the loading animation is closed
                // so the list does not keep spinning.
                ToastUtils.showFail(groupProductFragment.getContext(),errorMsg);
                groupProductFragment.getRecyclerView().finishDataLoadAndCloseAnimal();
            }
        }, this);
    }

    @Override
    public void persenterDestory() {

    }
}
