/*
 * Loads the personal-center user data and function menus from the server and hands them to
 * PersonalCenterFragment. It also routes taps on account items to the matching screen.
 * persenterStart must run first so that fragment is set before any request or click handler uses
 * it.
 */
package com.ixtalin.mall.presenter;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ixtalin.commonlibrary.util.ToastUtils;
import com.ixtalin.mall.base.BaseMallPresenter;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.model.personal.PersonalCenter;
import com.ixtalin.mall.model.personal.PersonalCenterFunctionMenu;
import com.ixtalin.mall.ui.activity.user.CouponListActivity;
import com.ixtalin.mall.ui.activity.user.MyPromotionActivity;
import com.ixtalin.mall.ui.activity.user.StoreAccountActivity;
import com.ixtalin.mall.ui.fragment.main.PersonalCenterFragment;
import com.ixtalin.networklibrary.networkpackge.request.FailureListener;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;

import java.util.List;

public class PersonalCenterPresenter extends BaseMallPresenter {
    private PersonalCenterFragment fragment;

    public PersonalCenterPresenter() {
    }

    public void setFragment(PersonalCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void persenterStart(Object view) {
        setFragment((PersonalCenterFragment) view);
    }

    @Override
    public void persenterDestory() {
    }

    /**
     * Parses the user endpoint's body into PersonalCenter and shows it only while the view is
     * attached. On failure it hides loading and shows the server message as a failure toast.
     */
    public void loadUserInfo() {
        String url = ApiUrl.buildUrl("user");
        RequestClient.getInstance().getWithQuery(url, null, new SuccessListener() {
            @Override
            public void onRequestSuccess(String tag, int code, Object bean) {
                if (bean != null && isViewAttached()) {
                    PersonalCenter personalCenter = new Gson().fromJson(bean.toString(), PersonalCenter.class);
                    fragment.showPersonalCenter(personalCenter);
                }
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int code, String msg) {
                fragment.hideLoading();
                ToastUtils.showFail(fragment.activity, msg);
            }
        }, this);
    }

    /**
     * The response must be a JsonObject that holds a routine_my_menus array; that array is parsed
     * into a typed menu list for the fragment. On failure it hides loading and shows a plain
     * toast.
     */
    public void loadMenus() {
        String url = ApiUrl.buildUrl("menu/user");
        RequestClient.getInstance().getWithQuery(url, null, new SuccessListener() {
            @Override
            public void onRequestSuccess(String tag, int code, Object bean) {
                if (bean != null && isViewAttached()) {
                    JsonObject jsonObject = (JsonObject) bean;
                    List<PersonalCenterFunctionMenu> menus = new Gson().fromJson(
                            jsonObject.get("routine_my_menus").getAsJsonArray().toString(),
                            new TypeToken<List<PersonalCenterFunctionMenu>>() {
                            }.getType());
                    fragment.setFunctionMenus(menus);
                }
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int code, String msg) {
                fragment.hideLoading();
                ToastUtils.showToast(fragment.activity, msg);
            }
        }, this);
    }

    /**
     * brokerage_price opens the promotion screen with the user bean, coupon opens the coupon list
     * for a result, and every other key opens StoreAccountActivity. Keys known to isAccountType,
     * such as integral, get type 00 plus account_sign; any other key, such as an unknown one, gets
     * type 10. key must be non-null.
     */
    public void handleItemClick(String key, PersonalCenter data) {
        if (key.equals("brokerage_price")) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("user_bean", data);
            fragment.openActivity(MyPromotionActivity.class, bundle);
        } else if (key.equals("coupon")) {//优惠劵
            fragment.openActivityForResult(CouponListActivity.class);
        } else {
            Intent intent = new Intent(fragment.getContext(), StoreAccountActivity.class);
            if (isAccountType(key)) {
                intent.putExtra("storeAccountType", "00");
                intent.putExtra("account_sign", key);
            } else {
                intent.putExtra("storeAccountType", "10");
            }
            fragment.startActivity(intent);
        }
    }

    /**
     * Fixed list of account keys that handleItemClick sends to StoreAccountActivity as type 00.
     */
    private boolean isAccountType(String accountSign) {
        return accountSign.equals("now_money") || accountSign.equals("integral") || accountSign.equals("account_25")
                || accountSign.equals("account_26") || accountSign.equals("account_27")
                || accountSign.equals("brokerage_price");
    }
}
