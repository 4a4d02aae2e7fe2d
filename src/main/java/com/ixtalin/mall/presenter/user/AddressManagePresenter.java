/*
 * Backs the address-management list: it loads one page of addresses, sets an address as the
 * default, and deletes an address, each through one request whose result goes to
 * AddressManageActivity. The page number is read from the activity's superrefresh view when the
 * request is built, so paging state lives in that view and not here. setDefaultAddress and
 * deleteAddress capture the address id. After the server confirms, they tell the activity to
 * update or remove that entry locally rather than reloading the list. Each callback hides loading
 * first, and failures show the server's error as a toast.
 */
package com.ixtalin.mall.presenter.user;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtalin.commonlibrary.util.ToastUtils;
import com.ixtalin.mall.base.BaseMallPresenter;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.model.personal.AddressList;
import com.ixtalin.mall.ui.activity.user.AddressManageActivity;
import com.ixtalin.networklibrary.networkpackge.request.FailureListener;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressManagePresenter extends BaseMallPresenter {
    private AddressManageActivity activity;

    public void setActivity(AddressManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void persenterDestory() {

    }

    @Override
    public void persenterStart(Object pragram) {
        activity = (AddressManageActivity) pragram;
    }

    /**
     * 获取地址列表
     */
    public void loadAddressList() {
        String url = ApiUrl.buildUrl("address/list");
        Map<String, String> params = new HashMap<>();
        // Takes the page from the activity's refresh view; for example, an index of 3 sends
        // page=3. The activity must be set, or this line throws before any request goes out.
        params.put("page", String.valueOf(activity.superrefresh.getPageIndex()));
        RequestClient.getInstance().getWithQuery(url, params, new SuccessListener() {
            @Override
            public void onRequestSuccess(String message, int statusCode, Object response) {
                // Loading is hidden before the attachment and null checks, so it is hidden on
                // every success path.
                activity.hideLoading();
                if (!isViewAttached() || response == null) {
                    return;
                }
                Gson gson = new Gson();
                // The response is read as a JSON array of AddressList and handed to
                // showAddressList.
                List<AddressList> list = gson.fromJson(response.toString(), new TypeToken<List<AddressList>>() {
                }.getType());
                activity.showAddressList(list);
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
     * 设置默认地址
     * @param addressId 地址id
     */
    public void setDefaultAddress(final String addressId) {
        // addressId is final so the success callback can pass the same id to updateDefaultAddress.
        String url = ApiUrl.buildUrl("address/default/set");
        Map<String, String> params = new HashMap<>();
        params.put("id", addressId);
        RequestClient.getInstance().postForm(url, params, new SuccessListener() {
            @Override
            public void onRequestSuccess(String message, int statusCode, Object response) {
                activity.hideLoading();
                if (!isViewAttached() || response == null) {
                    return;
                }
                // The activity's default marker changes only after the server has accepted the
                // change.
                activity.updateDefaultAddress(addressId);
                ToastUtils.showSuccess(activity, message);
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
     * 删除地址
     * @param addressId 地址id
     */
    public void deleteAddress(final String addressId) {
        String url = ApiUrl.buildUrl("address/del");
        Map<String, String> params = new HashMap<>();
        params.put("id", addressId);
        RequestClient.getInstance().postForm(url, params, new SuccessListener() {
            @Override
            public void onRequestSuccess(String message, int statusCode, Object response) {
                activity.hideLoading();
                if (!isViewAttached() || response == null) {
                    return;
                }
                ToastUtils.showSuccess(activity, message);
                // The entry is removed from the activity's list only after the server reports
                // success, so a failed delete leaves the row in place.
                activity.removeAddress(addressId);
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
