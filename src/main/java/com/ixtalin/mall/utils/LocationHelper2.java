/*
 * Wraps one Baidu location SDK LocationClient per helper. The constructor builds it on the
 * application context and applies the default option: high accuracy, bd09ll coordinates, address
 * and description, and a 3000 ms scan span. Callers register listeners and then call start.
 * setOption stops a running client before swapping options, so start must be called again
 * afterward. The lock object serializes creation, start and stop.
 */
package com.ixtalin.mall.utils;

import android.webkit.WebView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.ixtalin.app.AppContext;

public class LocationHelper2 {
    /**
     * Null only until the constructor runs; several methods then use it without a null check.
     */
    private LocationClient client = null;

    private LocationClientOption customOption, defaultOption;
    private Object lock = new Object();

    /**
     * The lock is per instance, so it guards this helper only and not other LocationHelper2
     * objects.
     */
    public LocationHelper2() {
        synchronized (lock) {
            if (client == null) {
                client = new LocationClient(AppContext.getContext());
                LocationClientOption option = getDefaultOption();
                client.setLocOption(option);
            }
        }
    }

    /**
     * 添加监听
     *
     * @return <code>false</code> 如果监听器为空
     */
    public boolean addListener(BDAbstractLocationListener listener) {
        // Returns false only for a null listener, which is then ignored.
        boolean isSuccess = false;
        if (listener != null) {
            client.registerLocationListener(listener);
            isSuccess = true;
        }
        return isSuccess;
    }

    /**
     * 移除监听
     */
    public void removeListener(BDAbstractLocationListener listener) {
        if (listener != null) {
            client.unRegisterLocationListener(listener);
        }
    }

    /**
     * 获取版本号
     */
    public String getVersion() {
        if (client != null) {
            return client.getVersion();
        }
        return null;
    }

    /**
     * 设置属性
     *
     * @return 始终为 <code>false</code>
     */
    public boolean setOption(LocationClientOption option) {
        boolean isSuccess = false;
        if (option != null) {
            // Stopping first lets the new option take effect on the next start; the client is not
            // restarted here.
            if (client.isStarted()) {
                client.stop();
            }
            customOption = option;
            client.setLocOption(customOption);
        }
        return isSuccess;
    }

    /**
     * 开启辅助定位
     */
    public void enableAssistant(WebView webView) {
        if (client != null) {
            client.enableAssistantLocation(webView);
        }
    }

    /**
     * 关闭辅助定位
     */
    public void disableAssistant() {
        if (client != null) {
            client.disableAssistantLocation();
        }
    }

    /**
     * 默认属性
     */
    public LocationClientOption getDefaultOption() {
        // Built once and cached; the constructor's call creates it and later calls return the same
        // object, so changes to that object alter the shared default.
        if (defaultOption == null) {
            defaultOption = new LocationClientOption();
            //可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
            defaultOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            //可选，默认gcj02，设置返回的定位结果坐标系
            defaultOption.setCoorType("bd09ll");
            //可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
            defaultOption.setScanSpan(3000);
            //可选，设置是否需要地址信息，默认不需要
            defaultOption.setIsNeedAddress(true);
            //可选，默认false,设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”
            defaultOption.setIsNeedLocationDescribe(true);
            //可选，默认false，设置是否需要设备方向结果
            defaultOption.setNeedDeviceDirect(false);
            //可选，默认false，设置是否当GPS有效时按照1S/1次频率输出GPS结果
            defaultOption.setLocationNotify(false);
            //可选，默认true，定位SDK内部是一个service，并放到了独立进程。设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)
            defaultOption.setIgnoreKillProcess(true);
            // Also asks for a nearby POI list with each result.
            defaultOption.setIsNeedLocationPoiList(true);
            //可选，默认false，设置是否收集CRASH信息，默认收集
            defaultOption.SetIgnoreCacheException(false);
            // GPS may be used for fixes; altitude is not requested.
            defaultOption.setOpenGps(true);
            defaultOption.setIsNeedAltitude(false);
        }
        return defaultOption;
    }

    /**
     * 自定义属性
     */
    public LocationClientOption getCustomOption() {
        // Creates an empty option when none was set; it is not applied to the client until passed
        // to setOption.
        if (customOption == null) {
            customOption = new LocationClientOption();
        }
        return customOption;
    }

    /**
     * 开始定位
     */
    public void start() {
        synchronized (lock) {
            // The isStarted check keeps a repeated start from restarting a running client; stop
            // mirrors this with its own check.
            if (client != null && !client.isStarted()) {
                client.start();
            }
        }
    }

    /**
     * 移动端请求定位
     */
    public void requestLocation() {
        if (client != null) {
            client.requestLocation();
        }
    }

    /**
     * 停止定位
     */
    public void stop() {
        synchronized (lock) {
            if (client != null && client.isStarted()) {
                client.stop();
            }
        }
    }

    public LocationClient getClient() {
        return client;
    }

    public boolean isStarted() {
        if (client.isStarted()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否开启 热点
     */
    public boolean isHotSpotEnabled() {
        // Reads the hotspot state from the client each call; nothing is cached here.
        return client.requestHotSpotState();
    }
}
