/*
 * Backs the group-join screen: it loads a group's detail, lets the user leave the group, and
 * places a join order. loadGroupDetail turns the response into a JoinModel and rebuilds its
 * SKU-to-attribute map from store_combination.productValue, which may arrive as an array or as an
 * object. removeFromGroup closes an open order-detail screen and then this screen once the server
 * confirms. placeJoinOrder is a two-step flow: it adds the item to the cart, then starts
 * PlaceAnOrderActivity with the new cart id and the group ids, and finishes the current screen.
 * The view must be set via persenterStart before any of these run.
 */
package com.ixtalin.mall.presenter.shop;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.base.BaseMallPresenter;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.model.pay.CombinationPlaceParamersModel;
import com.ixtalin.mall.model.shop.JoinModel;
import com.ixtalin.mall.model.shop.ProductAttrCombinationModel;
import com.ixtalin.mall.model.shop.ShopPlaceOrderBuyModel;
import com.ixtalin.mall.ui.activity.order.OrderDetailActivity;
import com.ixtalin.mall.ui.activity.shop.JoinActivity;
import com.ixtalin.mall.ui.activity.shop.PlaceAnOrderActivity;
import com.ixtalin.networklibrary.networkpackge.request.FailureListener;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;
import com.ixtalin.utilslibrary.activity.ActivityStack;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class JoinPresenter extends BaseMallPresenter{

    private JoinActivity view;

    @Override
    public void persenterStart(Object object) {
        // Any start object other than a JoinActivity throws ClassCastException here.
        setView((JoinActivity) object);
    }

    public void setView(JoinActivity view){
        this.view = view;
    }

    /**
     * method description 退出拼团
     * @param pinkId 拼团ID
     */
    public void removeFromGroup(int pinkId,int id){
        String url = ApiUrl.buildUrl("combination/remove");
        Map<String,String> requestParams = new HashMap<>(2);
        // pinkId is sent under the key cid and id under id; both are posted as a form.
        requestParams.put("cid",String.valueOf(pinkId));
        requestParams.put("id",String.valueOf(id));
        RequestClient.getInstance().postForm(url, requestParams, new SuccessListener() {
            @Override
            public void onRequestSuccess(String response, int code, Object data) {
                if (isViewAttached() && data != null) {
                    // The success toast shows the raw response string, not data.
                    view.showSuccessToast(response);
                    view.hideLoading();
                    //关闭订单详情页面
                    List<Activity> activities = ActivityStack.getInstance().getActivities();
                    // Walks the activity stack and finishes only the first OrderDetailActivity
                    // found; break stops further matches, so any second one stays open.
                    for (Activity activity : activities) {
                        if(activity instanceof OrderDetailActivity){
                            activity.finish();
                            break;
                        }
                    }
                    view.finish();
                }
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int code, String errorCode) {
                view.showFailedToast(errorCode);
                view.hideLoading();
            }
        },this);
    }

    /**
     * method description 获取拼团详情
     * @param pinkId 拼团id
     */
    public void loadGroupDetail(int pinkId){
        // The group id is part of the path, so no query parameters are sent and the map is null.
        String url = ApiUrl.buildUrl("combination/pink/" + pinkId);
        RequestClient.getInstance().getWithQuery(url, null, new SuccessListener() {
            @Override
            public void onRequestSuccess(String response, int code, Object data) {
                if (isViewAttached() && data != null) {
                    // Gson fills the JoinModel's ordinary fields first; the attribute map is then
                    // set by hand below, because productValue can have two shapes.
                    JoinModel joinModel = new Gson().fromJson(data.toString(),JoinModel.class);
                    JsonObject dataObject = (JsonObject)data;
                    if(dataObject.has("store_combination")){
                        JsonObject combinationModelObject = dataObject.getAsJsonObject("store_combination");
                        if(combinationModelObject.has("productValue")){
                            if(combinationModelObject.get("productValue") instanceof JsonArray){
                                // Array form: each entry is keyed by its getSuk() value in a
                                // LinkedHashMap, which keeps the server's order. If two entries
                                // share a suk, the later one replaces the earlier.
                                Map<String, ProductAttrCombinationModel> mapProductAttrCombinationModel = new LinkedHashMap<>();
                                List<ProductAttrCombinationModel> productAttrCombinationModelList = new Gson().fromJson(combinationModelObject.get("productValue").toString(), new TypeToken<List<ProductAttrCombinationModel>>() {
                                }.getType());
                                for(ProductAttrCombinationModel productAttrCombinationModel : productAttrCombinationModelList){
                                    mapProductAttrCombinationModel.put(productAttrCombinationModel.getSuk(),productAttrCombinationModel);
                                }
                                joinModel.setCombinationModelMap(mapProductAttrCombinationModel);
                            }else{
                                // Object form: the member names already act as keys, so the object
                                // is deserialized straight into a HashMap, whose iteration order
                                // need not follow the JSON order.
                                JsonElement jsonElement = combinationModelObject.get("productValue");
                                JsonObject jsonObject =  jsonElement.getAsJsonObject();
                                Type type = new TypeToken<HashMap<String, ProductAttrCombinationModel>>(){}.getType();
                                Map<String, ProductAttrCombinationModel> mapProductAttrCombinationModel = new Gson().fromJson(jsonObject,type);
                                joinModel.setCombinationModelMap((HashMap<String, ProductAttrCombinationModel>) mapProductAttrCombinationModel);
                            }
                        }
                    }
                    // If store_combination or productValue is absent, the model is bound without
                    // setCombinationModelMap being called.
                    view.bindJoinData(joinModel);
                }
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int code, String errorCode) {
                view.showFailedToast(errorCode);
                view.hideLoading();
            }
        },this);
    }

    /**
     * method description 直接下单（加入购物车、前往订单页）
     */
    public void placeJoinOrder(int pinkId,ShopPlaceOrderBuyModel shopPlaceOrderBuyModel){
        //把商品添加至购物车，购物车id传于订单页
        Map<String,String> shopCarForms = new HashMap<>();
        // Step one adds the selected product to the cart. uniqueId goes through
        // StringUtils.toSafeString, while the other values are passed as the model returns them.
        shopCarForms.put("productId",shopPlaceOrderBuyModel.getProductId());//商品ID
        shopCarForms.put("cartNum",shopPlaceOrderBuyModel.getCartNum());//购买数量
        shopCarForms.put("uniqueId",StringUtils.toSafeString(shopPlaceOrderBuyModel.getUniqueId()));//购买商品规格的唯一值
        shopCarForms.put("is_new",shopPlaceOrderBuyModel.getNews());//是否单独购买
        shopCarForms.put("combinationId",shopPlaceOrderBuyModel.getCombinationId());
        String url = ApiUrl.buildUrl("cart/add");
        RequestClient.getInstance().postForm(url, shopCarForms, new SuccessListener() {
            @Override
            public void onRequestSuccess(String response, int code, Object data) {
                view.hideLoading();
                // The cart id returned by cart/add is the only response field used; it becomes the
                // carIds string for the order page, so cartId 42 becomes "42".
                int carId = ((JsonObject) data).get("cartId").getAsInt();
                Intent intent = new Intent(view, PlaceAnOrderActivity.class);
                CombinationPlaceParamersModel combinationPlaceParamersModel = new CombinationPlaceParamersModel();
                combinationPlaceParamersModel.setCarIds(String.valueOf(carId));
                intent.putExtra("combinationModel", combinationPlaceParamersModel);
                combinationPlaceParamersModel.setPinkId(shopPlaceOrderBuyModel.getPinkId());
                combinationPlaceParamersModel.setCombinationId(shopPlaceOrderBuyModel.getCombinationId());
                intent.putExtra("type","join");
                view.startActivity(intent);
                // Starting the order page and then finishing this one replaces the join screen
                // rather than stacking the order page on top of it.
                view.finish();
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int code, String errorCode) {
                // On failure no order page is started; loading is hidden and the error code is
                // shown, which leaves this screen open.
                view.hideLoading();
                view.showFailedToast(errorCode);
            }
        },this);
    }

    @Override
    public void persenterDestory() {

    }

}
