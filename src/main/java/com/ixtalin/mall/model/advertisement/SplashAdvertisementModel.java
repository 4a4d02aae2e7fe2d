/*
 * Splash-screen advertisement data: play and skip durations as strings, a list of
 * DaoAdvertisementModel banners, and two key names for the durations.
 */
package com.ixtalin.mall.model.advertisement;

import java.util.List;

public class SplashAdvertisementModel {

    /**
     * Readers and writers must match the string values of these keys exactly; the constant names
     * do not matter.
     */
    public static final String SPLASH_AD_PLAY_SECONDS = "splashAdPlaySeconds";
    public static final String SPLASH_AD_SKIP_AD_SECONDS = "splashSkipAdSencods";

    private String ad_play_seconds;
    private String skip_ad_seconds;
    /**
     * screen_banner is null unless it has been set, so callers must check it before iterating.
     */
    private List<DaoAdvertisementModel> screen_banner;

    public String getAd_play_seconds() {
        return ad_play_seconds;
    }

    public void setAd_play_seconds(String ad_play_seconds) {
        this.ad_play_seconds = ad_play_seconds;
    }

    public String getSkip_ad_seconds() {
        return skip_ad_seconds;
    }

    public void setSkip_ad_seconds(String skip_ad_seconds) {
        this.skip_ad_seconds = skip_ad_seconds;
    }

    public List<DaoAdvertisementModel> getScreen_banner() {
        return screen_banner;
    }

    public void setScreen_banner(List<DaoAdvertisementModel> screen_banner) {
        this.screen_banner = screen_banner;
    }

}
