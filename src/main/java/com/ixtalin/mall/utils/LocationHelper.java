/*
 * Runs a one-shot Baidu location request through LocationHelper2 and reports the outcome to a
 * single LocationListener. Starting happens in setOnBaiDuLocationListener; the first result stops
 * the client and is either reported as a failure or passed on through both listener methods.
 * release() stops the client, unregisters the Baidu callback and drops the listener.
 */
package com.ixtalin.mall.utils;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;

/**
 * 百度定位：用LocationHelper2的默认属性定位一次，把结果交给监听后停止定位
 */
public class LocationHelper {

    private LocationHelper2 helper;
    private LocationListener listener;

    /**
     * Receives raw results from the Baidu client; only GPS, network and offline location types
     * count as success, and anything else, a null result included, goes to onLocationFailed.
     */
    private BDAbstractLocationListener bdLocationListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // 拿到一次结果即停止，避免按扫描间隔重复回调
            stop();
            // A release() before the result arrives leaves listener null, and the result is
            // dropped.
            if (listener == null) {
                return;
            }
            if (location == null || (location.getLocType() != BDLocation.TypeGpsLocation
                    && location.getLocType() != BDLocation.TypeNetWorkLocation
                    && location.getLocType() != BDLocation.TypeOffLineLocation)) {
                listener.onLocationFailed();
                return;
            }
            // Both forms are sent on every success; the interface's default methods are empty, so
            // an implementer sees only the one it overrides.
            listener.onReceiveLocation(location.getLatitude(), location.getLongitude(), location.getProvince(),
                    location.getCity(), location.getDistrict(), location.getStreet(), location.getStreetNumber(),
                    location.getAddrStr(), location.getLocationDescribe());
            listener.onLocationReceived(location.getLatitude(), location.getLongitude(), location.getCountry(),
                    location.getProvince(), location.getCity(), location.getDistrict(), location.getStreet(),
                    location.getCityCode(), location.getAdCode());
        }
    };

    public LocationHelper() {
        helper = new LocationHelper2();
    }

    /**
     * 设置监听并开始定位
     */
    public void setOnBaiDuLocationListener(LocationListener listener) {
        // The listener is stored before starting so an early result still finds it.
        this.listener = listener;
        helper.addListener(bdLocationListener);
        helper.start();
    }

    /**
     * 停止定位
     */
    public void stop() {
        helper.stop();
    }

    /**
     * 停止定位并移除监听
     */
    public void release() {
        helper.stop();
        helper.removeListener(bdLocationListener);
        listener = null;
    }

    /**
     * 定位结果回调，结果按两种形式给出，实现需要的一种即可
     */
    public interface LocationListener {

        void onLocationFailed();

        /**
         * 省市区街道门牌及地址描述
         */
        default void onReceiveLocation(double latitude, double longitude, String provinceName, String cityName,
                                       String districtName, String streetName, String streetNumber,
                                       String currentAddress, String currentAddressDetail) {
        }

        /**
         * 国家省市区街道及城市、区域编码
         */
        default void onLocationReceived(double latitude, double longitude, String country, String province,
                                        String city, String district, String street, String cityCode,
                                        String adCode) {
        }
    }
}
