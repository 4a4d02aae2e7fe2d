/*
 * Saves an address and loads the region list for the address-editing screen, reporting each result
 * to the AddAdressActivity held in a field. saveAddress posts a parameter map built by the caller
 * and closes the screen on success. loadRegionList fetches region data with no query parameters
 * and hands the parsed RegionList objects to the activity. When either call fails, loading is
 * hidden and the server message appears as a toast.
 */
package com.ixtalin.mall.presenter.user;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtalin.commonlibrary.util.ToastUtils;
import com.ixtalin.mall.base.BaseMallPresenter;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.model.personal.RegionList;
import com.ixtalin.mall.ui.activity.user.AddAdressActivity;
import com.ixtalin.networklibrary.networkpackge.request.FailureListener;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;

import java.util.List;
import java.util.Map;

public class AddAddressPresenter extends BaseMallPresenter {
    private AddAdressActivity activity;

    public void setActivity(AddAdressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void persenterDestory() {

    }

    @Override
    public void persenterStart(Object pragram) {
        activity = (AddAdressActivity) pragram;
    }

    /**
     * 保存地址
     */
    public void saveAddress(Map<String, String> params) {
        // The caller's map is forwarded as-is; this method adds no fields of its own, so every
        // field the endpoint needs must already be in params.
        String url = ApiUrl.buildUrl("address/edit");
        RequestClient.getInstance().postForm(url, params, new SuccessListener() {
            @Override
            public void onRequestSuccess(String message, int statusCode, Object response) {
                if (!isViewAttached() || response == null) {
                    return;
                }
                // Loading is hidden and a success toast is shown before the screen closes, so the
                // toast uses the activity while it is still alive.
                activity.hideLoading();
                ToastUtils.showSuccess(activity, message);
                activity.finish();
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int errorCode, String errorMsg) {
                activity.hideLoading();
                ToastUtils.showToast(activity, errorMsg);
            }
        }, this);
    }

    /**
     * 获取城市列表
     */
    public void loadRegionList() {
        String url = ApiUrl.buildUrl("city_list");
        RequestClient.getInstance().getWithQuery(url, null, new SuccessListener() {
            @Override
            public void onRequestSuccess(String message, int statusCode, Object response) {
                // Unlike saveAddress, loading is hidden before the attachment check, so it is
                // hidden even when the body is null.
                activity.hideLoading();
                if (!isViewAttached() || response == null) {
                    return;
                }
                Gson gson = new Gson();

                // The body is read as a JSON array of RegionList and passed whole to loadRegions.
                List<RegionList> source = gson.fromJson(response.toString(), new TypeToken<List<RegionList>>() {
                }.getType());

                activity.loadRegions(source);
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int errorCode, String errorMsg) {
                activity.hideLoading();
                ToastUtils.showToast(activity, errorMsg);
            }
        }, this);
    }
}
