/*
 * Serves the shopping-cart fragment. It loads the cart, the item count and a page of hot products,
 * changes quantities, deletes and favorites items, and sums the price of the chosen items. Each
 * response goes back to ShoppingCarFragment, and a successful quantity change also reloads the
 * count. The updating flag marks a quantity request in flight and is exposed through isUpdating
 * and setUpdating.
 */
package com.ixtalin.mall.presenter;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ixtalin.mall.base.BaseMallPresenter;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.model.shop.ShopCarEmptyModel;
import com.ixtalin.mall.model.shop.ShopCarModel;
import com.ixtalin.mall.ui.fragment.main.ShoppingCarFragment;
import com.ixtalin.networklibrary.networkpackge.request.FailureListener;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;
import com.ixtalin.utilslibrary.gson.MGson;
import com.ixtalin.utilslibrary.math.PriceCalculator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopCarPresenter extends BaseMallPresenter {
    private ShoppingCarFragment fragment;
    /**
     * Set to true at the start of updateCartNum; its success or failure callback clears it.
     */
    private boolean updating = false;
    public ShopCarPresenter(){}

    public void setFragment(ShoppingCarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void persenterStart(Object view) {
        setFragment((ShoppingCarFragment) view);
    }

    @Override
    public void persenterDestory() {
    }

    /**
     * 加载购物车数量
     */
    public void loadCartCount(){
        // numType=true goes as a query parameter. The response's count field is read as an int and
        // passed to the fragment; failures are ignored.
        String url = ApiUrl.buildUrl("cart/count");
        Map<String,String>  map = new HashMap<>(1);
        map.put("numType","true");
        RequestClient.getInstance().getWithQuery(url, map, new SuccessListener() {
            @Override
            public void onRequestSuccess(String tag, int code, Object bean) {
                if(!isViewAttached()||bean==null) return;
                JsonObject result = (JsonObject) bean;
                int countNum = result.get("count").getAsInt();
                fragment.updateCartCount(countNum);
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int code, String msg) {

            }
        }, this);
    }

    /**
     * 加载购物车数据
     */
    public void loadCart(){
        // Parses the list with the MGson-built Gson and shows it only when the view is attached
        // and parsing yields a model; a failure only hides loading.
        String url = ApiUrl.buildUrl("cart/list");
        RequestClient.getInstance().getWithQuery(url, null, new SuccessListener() {
            @Override
            public void onRequestSuccess(String tag, int code, Object bean) {
                if(!isViewAttached()||bean==null) return;
                ShopCarModel shopCarModel = new MGson().newGson().fromJson(bean.toString(), ShopCarModel.class);
                if(shopCarModel!=null){
                    fragment.showCartData(shopCarModel);
                }
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int code, String msg) {
                fragment.hideLoading();
            }
        }, this);
    }

    /**
     * 更新商品数量
     */
    public void updateCartNum(ShopCarModel.ValidBean validBean){
        // Sends the cart item id and its pending update number. On success the fragment applies
        // the same number locally, the flag is cleared and the count is reloaded. On failure the
        // server message is shown and the flag is cleared as well.
        updating = true;
        String url = ApiUrl.buildUrl("cart/num");
        Map<String,String>  map = new HashMap<>(2);
        map.put("id",String.valueOf(validBean.getId()));
        map.put("number",String.valueOf(validBean.getUpdateNum()));
        RequestClient.getInstance().postForm(url, map, new SuccessListener() {
            @Override
            public void onRequestSuccess(String tag, int code, Object bean) {
                if(!isViewAttached()||bean==null) return;
                fragment.updateCartNum(validBean.getId(),validBean.getUpdateNum());
                updating = false;
                loadCartCount();
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int code, String msg) {
                fragment.hideLoading();
                fragment.showTipToast(msg);
                updating = false;
            }
        }, this);
    }

    /**
     * 收藏商品
     */
    public void collectProduct(String productId){
        // Favorites one product under category product; the success toast shows the tag passed to
        // the listener.
        String url = ApiUrl.buildUrl("collect/all");
        Map<String,String> map = new HashMap<>(2);
        map.put("category","product");
        map.put("id",productId);
        RequestClient.getInstance().postForm(url, map, new SuccessListener() {
            @Override
            public void onRequestSuccess(String tag, int code, Object bean) {
                if(!isViewAttached()||bean==null) return;
                fragment.hideLoading();
                fragment.showToast(tag);
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int code, String msg) {
                fragment.hideLoading();
            }
        }, this);
    }

    /**
     * 批量删除商品
     */
    public void deleteCartItems(String ids){
        // ids goes unchanged as one form field, and on success the same string tells the fragment
        // which goods to remove.
        String url = ApiUrl.buildUrl("cart/del");
        Map<String,String> map = new HashMap<>(2);
        map.put("ids",ids);
        RequestClient.getInstance().postForm(url, map, new SuccessListener() {
            @Override
            public void onRequestSuccess(String tag, int code, Object bean) {
                fragment.removeCartGoods(ids);
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int code, String msg) {
                fragment.showTipToast(msg);
            }
        }, this);

    }

    /**
     * 加载热门商品
     */
    public void loadHotProducts(){
        // Uses the refresh view's current page index with a fixed page size of 10; results go to
        // the empty-cart section.
        String url = ApiUrl.buildUrl("product/hot");
        Map<String,String> map = new HashMap<>(2);
        map.put("page",String.valueOf(fragment.getSuperSmartRefreshPreLoadRecyclerView().getPageIndex()));
        map.put("limit","10");
        RequestClient.getInstance().getWithQuery(url, map, new SuccessListener() {
            @Override
            public void onRequestSuccess(String tag, int code, Object bean) {
                if(!isViewAttached()||bean==null) return;
                List<ShopCarEmptyModel> hotData = new MGson().newGson().fromJson(bean.toString(), new TypeToken<List<ShopCarEmptyModel>>(){}.getType());
                if(hotData!=null){
                    fragment.showEmptyData(hotData);
                }
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int code, String msg) {
                fragment.hideLoading();
            }
        }, this);
    }

    /**
     * 计算选中商品总价
     */
    public double calculateTotalPrice() {
        // Adds cart_num times the true price for each chosen item through PriceCalculator.
        // Example: chosen 2 at 9.9, chosen 1 at 5 and an unchosen third give 19.8 plus 5, so 24.8.
        // No chosen items gives 0.
        PriceCalculator calculator = PriceCalculator.getInstance();
        double totalPrice = 0;
        for (ShopCarModel.ValidBean validBean : fragment.getValidBeans()) {
            if (validBean.isChosed()) {
                double goodsPrice = calculator.multiply(validBean.getCart_num(), validBean.getTruePrice());
                totalPrice = calculator.add(totalPrice, goodsPrice);
            }
        }
        return totalPrice;
    }


    public boolean isUpdating() {
        return this.updating;
    }

    /**
     * Sets the flag directly, outside the request callbacks that normally manage it.
     */
    public void setUpdating(boolean updating) {
        this.updating = updating;
    }
}
