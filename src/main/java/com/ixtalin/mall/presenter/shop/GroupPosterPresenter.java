/*
 * Requests a share poster for either a group-buy product or a bargain product and passes the
 * returned poster address to the activity. loadPoster picks the endpoint and id field from type,
 * always adds from=routine, posts the form, and then reads the "url" string from the response
 * object. Failures show the error code as a toast.
 */
package com.ixtalin.mall.presenter.shop;

import com.google.gson.JsonObject;
import com.ixtalin.mall.base.BaseMallPresenter;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.ui.activity.shop.GroupPosterActivity;
import com.ixtalin.networklibrary.networkpackge.request.FailureListener;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;

import java.util.HashMap;
import java.util.Map;

public class GroupPosterPresenter extends BaseMallPresenter{

    private GroupPosterActivity view;

    @Override
    public void persenterStart(Object object) {
        setView((GroupPosterActivity) object);
    }

    public void setView(GroupPosterActivity view){
        this.view = view;
    }

    /**
     * method description 加载海报
     * @param type 1：拼团商品 其他：砍价
     * @param productId 商品id
     */
    public void loadPoster(int type,int productId){
        String url;
        // Capacity 2 matches the two entries every branch puts: from, plus one id key.
        Map<String,String> contentParams = new HashMap<>(2);
        contentParams.put("from","routine");//来源
        // Only type 1 selects the group-buy poster; every other value goes to the bargain branch.
        // For example, type=2 with productId=15 posts to bargain/poster with bargainId=15 and
        // from=routine.
        if(type == 1){//1：拼团商品
            url = ApiUrl.buildUrl("combination/poster");
            contentParams.put("id",String.valueOf(productId));//拼团产品ID
        } else {//砍价
            url = ApiUrl.buildUrl("bargain/poster");
            contentParams.put("bargainId",String.valueOf(productId));//砍价产品ID
        }
        RequestClient.getInstance().postForm(url, contentParams, new SuccessListener() {
            @Override
            public void onRequestSuccess(String response, int code, Object data) {
                if (isViewAttached() && data != null) {
                    String posterUrl = ((JsonObject)data).get("url").getAsString();
                    view.loadPoster(posterUrl);
                }
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int code, String errorCode) {
                view.showFailedToast(errorCode);
            }
        }, this);
    }

    @Override
    public void persenterDestory() {

    }

}
