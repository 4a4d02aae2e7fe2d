/*
 * Loads one flash-sale product's detail and hands the parsed model to the detail fragment. The
 * response is read twice: first as a whole into SeckillDetailModel, then its productValue field
 * again to build a suk-keyed map of attribute combinations, which is stored on that same model.
 * persenterStart must run first so the fragment field is set.
 */
package com.ixtalin.mall.presenter.seckill;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ixtalin.mall.base.BaseMallPresenter;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.model.shop.ProductAttrCombinationModel;
import com.ixtalin.mall.model.shop.seckill.SeckillDetailModel;
import com.ixtalin.mall.ui.fragment.shop.seckill.SeckillDetailFragment;
import com.ixtalin.networklibrary.networkpackge.request.FailureListener;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 秒杀-详情
 */

public class SeckillDetailPresenter extends BaseMallPresenter {
    private SeckillDetailFragment detailFragment;

    @Override
    public void persenterStart(Object o) {
        setFragment((SeckillDetailFragment) o);
    }

    @Override
    public void persenterDestory() {
    }

    public void setFragment(SeckillDetailFragment fragment) {
        this.detailFragment = fragment;
    }

    /**
     * 详情
     */
    public void loadDetail(int productId) {
        // The id is formatted into the path, so product 12 requests "seckill/detail/12"; no query
        // parameters are sent.
        String url = ApiUrl.buildUrl(String.format("seckill/detail/%s", productId));
        RequestClient.getInstance().getWithQuery(url, null, new SuccessListener() {
            @Override
            public void onRequestSuccess(String msg, int requestCode, Object obj) {
                if (isViewAttached() && obj != null) {
                    Gson gson = new Gson();
                    SeckillDetailModel seckillDetailModel = gson.fromJson(obj.toString(), SeckillDetailModel.class);
                    JsonObject jsonObject = (JsonObject) obj;
                    // When productValue is absent, no combination map is set and the model is
                    // shown exactly as Gson parsed it.
                    if (jsonObject.has("productValue")) {
                        // productValue may arrive either as an array or as a map keyed by suk
                        if (jsonObject.get("productValue") instanceof JsonArray) {
                            // A LinkedHashMap keeps the array's order. If two entries share a suk,
                            // the later one replaces the earlier, so the map can hold fewer
                            // entries than the array.
                            Map<String, ProductAttrCombinationModel> combinationModelMap = new LinkedHashMap<>();
                            List<ProductAttrCombinationModel> combinationModels = gson.fromJson(jsonObject.get("productValue").toString(), new TypeToken<List<ProductAttrCombinationModel>>() {
                            }.getType());
                            for (ProductAttrCombinationModel combinationModel : combinationModels) {
                                combinationModelMap.put(combinationModel.getSuk(), combinationModel);
                            }
                            seckillDetailModel.setCombinationModelMap(combinationModelMap);
                        } else {
                            // An object is read straight into a HashMap, so its entries follow no
                            // fixed order.
                            Map<String, ProductAttrCombinationModel> combinationModelMap = gson.fromJson(jsonObject.get("productValue").getAsJsonObject(), new TypeToken<HashMap<String, ProductAttrCombinationModel>>() {
                            }.getType());
                            seckillDetailModel.setCombinationModelMap(combinationModelMap);
                        }
                    }
                    detailFragment.showSeckillDetail(seckillDetailModel);
                }
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int requestCode, String msg) {
                // On failure only the server's message is shown as a tip and no detail is passed
                // to the fragment.
                detailFragment.showTipToast(msg);
            }
        }, this);
    }
}
