/*
 * Loads one page of flash-sale items for a time slot and passes them to the list fragment.
 * persenterStart stores the fragment, and that fragment's recycler view supplies the page number
 * for each request.
 */
package com.ixtalin.mall.presenter.seckill;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtalin.mall.base.BaseMallPresenter;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.model.shop.seckill.TimeSeckillItemModel;
import com.ixtalin.mall.ui.fragment.shop.seckill.SeckillFragment;
import com.ixtalin.networklibrary.networkpackge.request.FailureListener;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 秒杀
 */

public class SeckillFragmentPresenter extends BaseMallPresenter {
    private SeckillFragment fragment;

    @Override
    public void persenterStart(Object o) {
        SeckillFragment mSeckillFragment = (SeckillFragment) o;
        setFragment(mSeckillFragment);
    }

    @Override
    public void persenterDestory() {

    }

    public void setFragment(SeckillFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 时间秒列表
     */
    public void loadSeckillList(int index) {
        // The slot index is appended to the path, so index 3 gives "seckill/list/3".
        String url = ApiUrl.buildUrl(String.format("%s%s", "seckill/list/", String.valueOf(index)));
        Map<String, String> params = new HashMap<>(2);
        // Paging uses the recycler view's current page index with a fixed page size of 10; this
        // method reads the index but never advances it.
        params.put("page", String.valueOf(fragment.getSuperSmartRefreshPreLoadRecyclerView().getPageIndex()));
        params.put("limit", "10");
        RequestClient.getInstance().getWithQuery(url, params, new SuccessListener() {
            @Override
            public void onRequestSuccess(String msg, int requestCode, Object obj) {
                if (isViewAttached() && obj != null) {
                    Gson gson = new Gson();
                    // The whole response body is parsed as an item list; a null body or a detached
                    // view skips the update entirely.
                    List<TimeSeckillItemModel> timeSeckillItemModels = gson.fromJson(obj.toString(), new TypeToken<List<TimeSeckillItemModel>>() {
                    }.getType());
                    fragment.showList(timeSeckillItemModels);
                }
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int requestCode, String msg) {
                // A failure shows the server's message and leaves the list unchanged.
                fragment.showTipToast(msg);
            }
        }, this);
    }
}
