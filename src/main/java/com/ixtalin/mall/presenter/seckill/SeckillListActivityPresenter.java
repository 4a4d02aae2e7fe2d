/*
 * Fetches the flash-sale landing data with one GET that has no parameters. It passes the parsed
 * TimeSeckillListShopModel to the list activity that persenterStart stored.
 */
package com.ixtalin.mall.presenter.seckill;

import com.google.gson.Gson;
import com.ixtalin.mall.base.BaseMallPresenter;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.model.shop.seckill.TimeSeckillListShopModel;
import com.ixtalin.mall.ui.activity.shop.seckill.SeckillListActivity;
import com.ixtalin.networklibrary.networkpackge.request.FailureListener;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;

/**
 * 秒杀
 */

public class SeckillListActivityPresenter extends BaseMallPresenter {
    private SeckillListActivity activity;

    @Override
    public void persenterStart(Object o) {
        SeckillListActivity mSeckillListActivity = (SeckillListActivity) o;
        setActivity(mSeckillListActivity);
    }

    @Override
    public void persenterDestory() {

    }

    public void setActivity(SeckillListActivity activity) {
        this.activity = activity;
    }

    /**
     * 秒杀首页
     */
    public void loadSeckillIndex() {
        String url = ApiUrl.buildUrl("seckill/index");
        RequestClient.getInstance().getWithQuery(url, null, new SuccessListener() {
            @Override
            public void onRequestSuccess(String msg, int requestCode, Object obj) {
                if (isViewAttached() && obj != null) {
                    Gson gson = new Gson();
                    // Parsing runs only when the view is attached and the response is non-null,
                    // and the model is handed over as Gson built it.
                    TimeSeckillListShopModel timeSeckillListShopModel = gson.fromJson(obj.toString(), TimeSeckillListShopModel.class);
                    activity.showSeckillList(timeSeckillListShopModel);
                }
            }
        }, new FailureListener() {
            // The failure callback has an empty body, so a failed request shows no message and
            // leaves the activity as it was.
            @Override
            public void onReqeustFail(int requestCode, String msg) {
            }
        }, this);
    }
}
