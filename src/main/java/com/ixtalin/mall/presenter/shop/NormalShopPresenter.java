/*
 * Supplies a tabbed product screen with three kinds of data: banner images for a tab, a filtered
 * and sorted page of products, and a page of hot products. Each method builds its own parameters,
 * sends the request, parses the response data list and hands it to one view method: showBanners,
 * showProductList or showEmptyList. loadProducts and loadHotProducts read the current page from
 * the view's recycler view, so the view bound in persenterStart must exist before those calls.
 * Every failure hides loading and shows the error code.
 */
package com.ixtalin.mall.presenter.shop;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.base.BaseMallPresenter;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.model.home.BannerBean;
import com.ixtalin.mall.model.shop.ProductCategoryModel;
import com.ixtalin.mall.model.shop.ShopCarEmptyModel;
import com.ixtalin.mall.ui.activity.shop.NormalShopActivity;
import com.ixtalin.networklibrary.networkpackge.request.FailureListener;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;
import com.ixtalin.utilslibrary.gson.MGson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NormalShopPresenter extends BaseMallPresenter{

    private NormalShopActivity view;

    @Override
    public void persenterStart(Object object) {
        setView((NormalShopActivity) object);
    }

    public void setView(NormalShopActivity view){
        this.view = view;
    }

    /**
     * method description 获取banner数据
     * @param tabCategory tab名称
     */
    public void loadBanners(String tabCategory){
        String url = ApiUrl.buildUrl("product/partition_thumb");
        Map<String,String> requestParams = new HashMap<>(1);
        // The tab name is posted as partition_tag, the same key loadProducts uses, so banners and
        // products are filtered by one tab value.
        requestParams.put("partition_tag",tabCategory);
        RequestClient.getInstance().postForm(url,requestParams,new SuccessListener() {
            @Override
            public void onRequestSuccess(String response, int code, Object data) {
                if (isViewAttached() && data != null) {
                    // Plain Gson is used here, while the two product loaders parse through
                    // MGson.newGson().
                    List<BannerBean> bannerResultModel = new Gson().fromJson(data.toString(), new TypeToken<List<BannerBean>>(){}.getType());
                    view.showBanners(bannerResultModel);
                }
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int code, String errorCode) {
                view.hideLoading();
                view.showFailedToast(errorCode);
            }
        },this);
    }

    /**
     * method description 获取商品列表（价格升序降序、销量升序降序、新品）
     * @param priceOrder 价格排序，空或unChose为不排序
     * @param salesOrder 销量排序，空或unChose为不排序
     * @param news 新品过滤
     * @param tabCategory tab名称
     */
    public void loadProducts(String priceOrder,String salesOrder,int news,String tabCategory){
        String url = ApiUrl.buildUrl("products");
        Map<String,String> requestParams = new HashMap<>(6);
        // sid is always 0 and keyword is always empty, so this method never filters by category id
        // or search text.
        requestParams.put("sid",String.valueOf(0));//筛选分类ID
        requestParams.put("partition_tag",tabCategory);//商品tab标签
        // An empty value or "unChose" sends an empty priceOrder rather than leaving the key out.
        // For example, priceOrder "unChose" yields priceOrder="", while any other non-empty value
        // is sent through toSafeString.
        if((!StringUtils.isEmpty(priceOrder)) && (!priceOrder.equals("unChose"))){
            requestParams.put("priceOrder",StringUtils.toSafeString(priceOrder));//用户选择的升序降序
        }else{
            requestParams.put("priceOrder","");//用户选择的升序降序
        }
        // salesOrder follows the same rule on its own, so price and sales sorting can both be sent
        // in one request.
        if((!StringUtils.isEmpty(salesOrder)) && (!salesOrder.equals("unChose"))){
            requestParams.put("salesOrder",StringUtils.toSafeString(salesOrder));//用户选择的销量
        }else{
            requestParams.put("salesOrder","");//用户选择的销量
        }
        requestParams.put("keyword","");//搜索关键字
        requestParams.put("news",String.valueOf(news));//是否为新品
        // The page index is read when the request is built, so the view must advance it before
        // each next-page call.
        requestParams.put("page",String.valueOf(view.getRecyclerView().getPageIndex()));//页码
        RequestClient.getInstance().getWithQuery(url, requestParams, new SuccessListener() {
            @Override
            public void onRequestSuccess(String response, int code, Object data) {
                if (isViewAttached() && data != null) {
                    List<ProductCategoryModel> productList = new MGson().newGson().fromJson(data.toString(), new TypeToken<List<ProductCategoryModel>>(){}.getType());
                    view.showProductList(productList);
                }
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int code, String errorCode) {
                view.hideLoading();
                view.showFailedToast(errorCode);
            }
        },this);
    }

    /**
     * method description 获取热门商品
     */
    public void loadHotProducts(){
        String url = ApiUrl.buildUrl("product/hot");
        Map<String,String> requestParams = new HashMap<>(2);
        requestParams.put("page",String.valueOf(view.getRecyclerView().getPageIndex()));//页码
        // Hot products are requested ten per page, and the results go to showEmptyList as
        // ShopCarEmptyModel items rather than to the product list.
        requestParams.put("limit","10");//每一页多少条数据
        RequestClient.getInstance().getWithQuery(url, requestParams, new SuccessListener() {
            @Override
            public void onRequestSuccess(String response, int code, Object data) {
                if (isViewAttached() && data != null) {
                    List<ShopCarEmptyModel> productList = new MGson().newGson().fromJson(data.toString(), new TypeToken<List<ShopCarEmptyModel>>(){}.getType());
                    view.showEmptyList(productList);
                }
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int code, String errorCode) {
                view.hideLoading();
                view.showFailedToast(errorCode);
            }
        },this);
    }

    @Override
    public void persenterDestory() {

    }

}
