/*
 * Fetches one page of the upgrade membership list and hands it to a fragment. persenterStart (or
 * setView) must run before loadMembershipList, because the request reads its page number from that
 * fragment's list. On success the JSON is parsed into UpgradeMembershipModel only if the view is
 * still attached. On failure the list's load animation is closed, loading is hidden and the server
 * tip is shown.
 */
package com.ixtalin.mall.presenter;

import com.google.gson.Gson;
import com.ixtalin.mall.base.BaseMallPresenter;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.model.upgradeMembership.UpgradeMembershipModel;
import com.ixtalin.mall.ui.fragment.main.UpgradeMembershipFragment;
import com.ixtalin.networklibrary.networkpackge.request.FailureListener;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;

import java.util.HashMap;
import java.util.Map;

public class UpgradeMembershipPresenter extends BaseMallPresenter {
    /**
     * The fragment that supplies the page index and receives the results; it is null until
     * persenterStart or setView runs.
     */
    private UpgradeMembershipFragment view;

    @Override
    public void persenterDestory() {

    }

    @Override
    public void persenterStart(Object objects) {
        setView((UpgradeMembershipFragment) objects);
    }

    public void setView(UpgradeMembershipFragment view){
        this.view = view;
    }

    /**
     * 获取升级会员列表
     */
    public void loadMembershipList() {
        String apiUrl = ApiUrl.buildUrl("groom/list/5");
        Map<String, String> params = new HashMap<>(1);
        // The page number comes from the recycler view's own paging state, so the list decides
        // which page is requested.
        params.put("page", String.valueOf(view.getSmartRecyclerView().getPageIndex()));
        RequestClient.getInstance().getWithQuery(apiUrl, params, new SuccessListener() {
            @Override
            public void onRequestSuccess(String requestTag, int whatCode, Object object) {
                if (isViewAttached()) {
                    if (object != null) {
                        // The response object is turned back into a JSON string with toString and
                        // parsed with a new Gson instance.
                        UpgradeMembershipModel model = new Gson().fromJson(object.toString(), UpgradeMembershipModel.class);
                        view.showMembershipList(model);
                    }
                }
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int requestTag, String tip) {
                // Closing the list's load animation stops a refresh or load-more indicator from
                // spinning after the request fails.
                view.getSmartRecyclerView().finishDataLoadAndCloseAnimal();
                view.hideLoading();
                view.showTipToast(tip);
            }
        }, this);
    }

}
