/*
 * A plain data holder for three int values with getters and setters. Values are stored and
 * returned unchanged, with no range checks.
 */
package com.ixtalin.modellibrary.model;

public class AppBean {
    /**
     * Each int field is 0 until its setter is called.
     */
    private int serviceVersion;
    private int isOpenSadTheme;
    private int isFirstLoadApp;

    public int getServiceVersion() {
        return serviceVersion;
    }

    public void setServiceVersion(int serviceVersion) {
        this.serviceVersion = serviceVersion;
    }

    public int getIsOpenSadTheme() {
        return isOpenSadTheme;
    }

    public void setIsOpenSadTheme(int isOpenSadTheme) {
        this.isOpenSadTheme = isOpenSadTheme;
    }

    public int getIsFirstLoadApp() {
        return isFirstLoadApp;
    }

    public void setIsFirstLoadApp(int isFirstLoadApp) {
        this.isFirstLoadApp = isFirstLoadApp;
    }
}
