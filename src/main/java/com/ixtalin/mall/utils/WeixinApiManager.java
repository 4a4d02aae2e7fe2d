/*
 * Holds one shared WeChat IWXAPI for the app, created lazily from the application context and
 * registered under APP_ID on first use.
 */
package com.ixtalin.mall.utils;

import com.ixtalin.app.AppContext;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信开放平台接口：登录、支付与回调共用同一个IWXAPI，首次使用时创建并注册到微信
 */
public class WeixinApiManager {
    /**
     * 微信开放平台AppID（本代码中为空，与WeChatLoginHelper一致）
     */
    public static final String APP_ID = "";

    public static WeixinApiManager instance;

    private IWXAPI api;

    /**
     * Double-checked creation of the single manager instance.
     */
    public static WeixinApiManager getInstance() {
        if (instance == null) {
            synchronized (WeixinApiManager.class) {
                if (instance == null) {
                    instance = new WeixinApiManager();
                }
            }
        }
        return instance;
    }

    private WeixinApiManager() {
    }

    /**
     * Synchronized so concurrent first calls cannot create and register two API objects.
     */
    public synchronized IWXAPI getApi() {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(AppContext.getContext(), APP_ID, true);
            api.registerApp(APP_ID);
        }
        return api;
    }

    /**
     * 支付使用，与getApi()为同一对象
     */
    public IWXAPI getWxApi() {
        return getApi();
    }
}
