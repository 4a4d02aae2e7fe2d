/*
 * Holds no state of its own besides the view. Both loaders read the current page number from the
 * view's recycler, so the view drives paging and decides which page each call fetches. Product
 * queries go to showProductList and hot products to showEmptyList; both failure handlers hide
 * loading and show the message as a toast.
 */
package com.ixtalin.mall.presenter.shop;

import com.google.gson.reflect.TypeToken;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.base.BaseMallPresenter;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.model.shop.ProductCategoryModel;
import com.ixtalin.mall.model.shop.ShopCarEmptyModel;
import com.ixtalin.mall.ui.activity.shop.ProductCategoryActivity;
import com.ixtalin.networklibrary.networkpackge.request.FailureListener;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;
import com.ixtalin.utilslibrary.gson.MGson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Presenter for the category product list. It loads the products of one category or keyword,
 * sorted and filtered, and the hot products shown through showEmptyList when nothing matches.
 */
public class ProductCategoryPresenter extends BaseMallPresenter {

    /**
     * Set by persenterStart; the loaders read the page index from it, so calling them before it is
     * set throws a NullPointerException.
     */
    private ProductCategoryActivity view;

    @Override
    public void persenterStart(Object object) {
        // Casting any other type here throws ClassCastException.
        setView((ProductCategoryActivity) object);
    }

    public void setView(ProductCategoryActivity view) {
        this.view = view;
    }

    /**
     * method description 获取商品列表（分类、关键字、价格排序、销量排序、新品）
     * @param categoryId 分类ID
     * @param priceOrder 价格排序，空或unChose为不排序
     * @param salesOrder 销量排序，空或unChose为不排序
     * @param keyword 搜索关键字
     * @param news 新品过滤
     */
    public void loadProducts(int categoryId, String priceOrder, String salesOrder, String keyword, int news) {
        String url = ApiUrl.buildUrl("products");
        Map<String, String> requestParams = new HashMap<>(6);
        requestParams.put("sid", String.valueOf(categoryId));//筛选分类ID
        // Both sort keys are always sent. Null, empty or SORT_UNCHOSE become an empty string, so a
        // null priceOrder sends priceOrder= with no value, while a chosen value is sent as given.
        if ((!StringUtils.isEmpty(priceOrder)) && (!priceOrder.equals(ProductCategoryActivity.SORT_UNCHOSE))) {
            requestParams.put("priceOrder", StringUtils.toSafeString(priceOrder));//用户选择的升序降序
        } else {
            requestParams.put("priceOrder", "");
        }
        if ((!StringUtils.isEmpty(salesOrder)) && (!salesOrder.equals(ProductCategoryActivity.SORT_UNCHOSE))) {
            requestParams.put("salesOrder", StringUtils.toSafeString(salesOrder));//用户选择的销量
        } else {
            requestParams.put("salesOrder", "");
        }
        // keyword and news are sent on every call, with news as the text of its int, such as 0.
        requestParams.put("keyword", StringUtils.toSafeString(keyword));//搜索关键字
        requestParams.put("news", String.valueOf(news));//是否为新品
        // The page is read from the view at call time, so the view must set its page index before
        // each load.
        requestParams.put("page", String.valueOf(view.getSuperSmartRefreshPreLoadRecyclerView().getPageIndex()));//页码
        RequestClient.getInstance().getWithQuery(url, requestParams, new SuccessListener() {
            @Override
            public void onRequestSuccess(String response, int code, Object data) {
                // Detached views and null data are skipped silently, leaving the view untouched.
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
        }, this);
    }

    /**
     * method description 获取热门商品
     */
    public void loadHotProducts() {
        String url = ApiUrl.buildUrl("product/hot");
        Map<String, String> requestParams = new HashMap<>(2);
        requestParams.put("page", String.valueOf(view.getSuperSmartRefreshPreLoadRecyclerView().getPageIndex()));//页码
        // Hot products ask for 10 per page, while loadProducts sends no limit parameter.
        requestParams.put("limit", "10");//每一页多少条数据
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
        }, this);
    }

    /**
     * Empty, so the view reference stays set after destroy; the success callbacks still check
     * isViewAttached.
     */
    @Override
    public void persenterDestory() {

    }

}
