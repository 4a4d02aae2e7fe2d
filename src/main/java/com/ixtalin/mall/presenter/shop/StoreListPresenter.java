/*
 * Drives the store list screen: it loads stores near the activity's latitude and longitude page by
 * page, and it places phone calls to a store after asking for the CALL_PHONE permission. When the
 * permission is denied, a two-button dialog is shown with this presenter as its click listener, so
 * a confirming click calls callPhone again with the activity's phone number. The dialog is created
 * lazily, reused across denials and dismissed in persenterDestory when it is showing.
 */
package com.ixtalin.mall.presenter.shop;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tbruyelle.rxpermissions2.Permission;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseMallPresenter;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.model.shop.StoreModel;
import com.ixtalin.mall.ui.activity.shop.StoreListActivity;
import com.ixtalin.networklibrary.networkpackge.request.FailureListener;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;
import com.ixtalin.utilslibrary.AppLaunchHelper;
import com.ixtalin.utilslibrary.PermissionHelper;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.widgetlibrary.dialog.CommonTwoButtonDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoreListPresenter extends BaseMallPresenter implements CommonTwoButtonDialog.OnCommonButtonClickListener {

    private StoreListActivity activity;

    @Override
    public void persenterStart(Object o) {
        setActivity((StoreListActivity) o);
    }

    @Override
    public void persenterDestory() {
        // Only dismisses and clears the dialog when it is showing; a dialog that exists but is
        // hidden is kept.
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public void setActivity(StoreListActivity activity) {
        this.activity = activity;
    }


    /**
     * Created on the first denial and reused afterwards; null until then.
     */
    private CommonTwoButtonDialog dialog = null;

    /**
     * 拨打电话
     *
     * @param phone
     */
    public void callPhone(final String phone) {
        // Each call asks for CALL_PHONE again, which is what lets the dialog's confirm button
        // re-run the whole request.
        final PermissionHelper permissionHelper = new PermissionHelper(activity);
        List<String> permissionList = new ArrayList<>();
        permissionList.add("android.permission.CALL_PHONE");
        permissionHelper.requestPermissions(activity, permissionList, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                // If the dialog from an earlier denial is still showing, it is closed before
                // dialing.
                if (null != dialog && dialog.isShowing()) {
                    dialog.dismiss();
                }
                AppLaunchHelper.getInstance().callPhone(activity, phone);
            }

            @Override
            public void onDenied(int requestId, Permission permission) {
                if (null == dialog) {
                    dialog = new CommonTwoButtonDialog(activity);
                    dialog.setOnCommonButtonClickListener(StoreListPresenter.this);
                }
                // Texts and colours are set again on every denial, even when the dialog is being
                // reused.
                dialog.setBtLeftTextColor(ResourceUtils.getColor(activity, R.color.gray_999999));
                dialog.setBtLeftText(ResourceUtils.getString(activity, R.string.cancel));
                dialog.setBtRightText(ResourceUtils.getString(activity, R.string.agreed));
                dialog.setTvTitleText(ResourceUtils.getString(activity, R.string.notice));
                dialog.setTvContentText(ResourceUtils.getString(activity, R.string.need_this_permission_to_make_a_call));
                // Guarded so that a repeated denial while the dialog is already up doesn't call
                // show a second time.
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        });
    }

    /**
     * 加载门店列表数据
     */
    public void loadStores() {
        String url = ApiUrl.buildUrl("store_list");
        final Map<String, String> map = new HashMap<>(3);
        map.put("latitude", String.valueOf(activity.getLatitude()));
        map.put("longitude", String.valueOf(activity.getLongitude()));
        map.put("page", String.valueOf(activity.getRecyclerView().getPageIndex()));
        RequestClient.getInstance().getWithQuery(url, map, new SuccessListener() {
            @Override
            public void onRequestSuccess(String url, int requestId, Object obj) {
                // Loading is hidden first, before the attach check, on both the success and
                // failure paths.
                activity.hideLoading();
                if (!isViewAttached())
                    return;

                if (null == obj)
                    return;

                // The body is cast to a JsonObject whose "list" array holds the stores; only that
                // array is parsed into StoreModel objects.
                JsonObject json = (JsonObject) obj;
                String jsonArray = json.getAsJsonArray("list").toString();
                // 解析数据
                Gson gson = new Gson();
                List<StoreModel> storeModels = gson.fromJson(jsonArray, new TypeToken<List<StoreModel>>() {
                }.getType());
                activity.updateStores(storeModels);
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int requestId, String error) {
                activity.hideLoading();
                if (!isViewAttached())
                    return;
                activity.showFailedToast(error);
            }
        }, this);
    }

    @Override
    public void onCommonButtonStatus(int status, String str) {
        // Any non-zero status with a non-empty phone on the activity retries the call; status 0 or
        // an empty phone does nothing.
        if (0 != status && !StringUtils.isEmpty(activity.getPhone())) {
            callPhone(activity.getPhone());
        }
    }
}
