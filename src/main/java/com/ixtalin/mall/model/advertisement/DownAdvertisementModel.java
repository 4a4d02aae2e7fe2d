/*
 * Data holder for downloadable advertisements: play and skip durations kept as strings, plus lists
 * of download paths and file names, each with a plain getter and setter.
 */
package com.ixtalin.mall.model.advertisement;

import java.util.List;

public class DownAdvertisementModel {

    /**
     * The durations are strings, so callers must parse them and handle null or non-numeric values
     * themselves.
     */
    private String ad_play_seconds;
    private String skip_ad_seconds;
    private List<String> downPathList;

    private List<String> fileNameList;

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

    public List<String> getDownPathList() {
        return downPathList;
    }

    public void setDownPathList(List<String> downPathList) {
        this.downPathList = downPathList;
    }

    public List<String> getFileNameList() {
        return fileNameList;
    }

    public void setFileNameList(List<String> fileNameList) {
        this.fileNameList = fileNameList;
    }
}
