/*
 * Holds three lists of strings for a picture configuration: local paths, download paths and
 * download file names. The getters return the stored list objects and the setters keep the
 * references passed in, so a change made to a list through one holder is seen by every other
 * holder.
 */
package com.ixtalin.baflibrary.model;

import java.util.List;

/**
 * 配图的模型
 */

public class ConfigPicModel {

    /**
     * 配图的本地路径
     */
    private List<String> localPathList;
    /**
     * 下载的路径
     */
    private List<String> downPathList;

    /**
     * 下载的文件名
     */
    private List<String> downFileNameList;

    public List<String> getLocalPathList() {
        return localPathList;
    }

    public void setLocalPathList(List<String> localPathList) {
        this.localPathList = localPathList;
    }

    public List<String> getDownPathList() {
        return downPathList;
    }

    public void setDownPathList(List<String> downPathList) {
        this.downPathList = downPathList;
    }

    public List<String> getDownFileNameList() {
        return downFileNameList;
    }

    public void setDownFileNameList(List<String> downFileNameList) {
        this.downFileNameList = downFileNameList;
    }
}
