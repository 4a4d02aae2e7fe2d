/*
 * Loads one page of group-buy listings for the list activity bound through persenterStart. The
 * page number is read from the view's preload recycler view when the request is built, so paging
 * follows that view's index rather than any state kept here. A successful response is parsed into
 * FightTogetherModel items and passed to showItems. A failure shows the error code as a toast and
 * hides the loading indicator.
 */
package com.ixtalin.mall.presenter.shop;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtalin.mall.base.BaseMallPresenter;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.model.shop.FightTogetherModel;
import com.ixtalin.mall.ui.activity.shop.FightTogetherActivity;
import com.ixtalin.networklibrary.networkpackge.request.FailureListener;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FightTogetherPresenter extends BaseMallPresenter {

    private FightTogetherActivity view;

    @Override
    public void persenterStart(Object object) {
        setView((FightTogetherActivity) object);
    }

    public void setView(FightTogetherActivity view){
        this.view = view;
    }

    /**
     * method description 拼团列表数据
     */
    public void loadFightTogetherList(){
        String url = ApiUrl.buildUrl("combination/list");
        Map<String,String> requestParams = new HashMap<>(1);
        // view must already be set, or this dereference fails before any request is sent.
        requestParams.put("page",String.valueOf(view.getSuperSmartRefreshPreLoadRecyclerView().getPageIndex()));
        RequestClient.getInstance().getWithQuery(url,requestParams,new SuccessListener() {
            @Override
            public void onRequestSuccess(String response, int code, Object data) {
                // Success needs both an attached view and non-null data; otherwise the response is
                // dropped and showItems is not called.
                if (isViewAttached() && data != null) {
                    List<FightTogetherModel> fightTogetherModelList = new Gson().fromJson(data.toString(), new TypeToken<List<FightTogetherModel>>() {}.getType());
                    view.showItems(fightTogetherModelList);
                }
            }
        },new FailureListener() {
            @Override
            public void onReqeustFail(int code, String errorCode) {
                view.showFailedToast(errorCode);
                view.hideLoading();
            }
        },this);
    }

    @Override
    public void persenterDestory() {

    }


}
