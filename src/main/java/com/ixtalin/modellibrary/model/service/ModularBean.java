/*
 * Groups five sections (agreement, system, function, app version and display) into one object.
 * Each field starts as null until its setter fills it, so callers must check before using any
 * section.
 */
package com.ixtalin.modellibrary.model.service;

import com.ixtalin.modellibrary.model.deivce.AppVersionModel;

public class ModularBean {

    private AgreementBean agreement;
    private SysConfigBean system;
    private SysFunctionBean function;
    /**
     * The only section whose type is Parcelable. ModularBean itself is not, so putting this data
     * into a Parcel means taking the sections out one by one.
     */
    private AppVersionModel app_version;
    private SysPubTextBean display;

    public AgreementBean getAgreement() {
        return agreement;
    }

    public void setAgreement(AgreementBean agreement) {
        this.agreement = agreement;
    }

    public AppVersionModel getApp_version() {
        return app_version;
    }

    public void setApp_version(AppVersionModel app_version) {
        this.app_version = app_version;
    }

    public SysFunctionBean getFunction() {
        return function;
    }

    public void setFunction(SysFunctionBean function) {
        this.function = function;
    }

    public SysConfigBean getSystem() {
        return system;
    }

    public void setSystem(SysConfigBean system) {
        this.system = system;
    }

    public SysPubTextBean getDisplay() {
        return display;
    }

    public void setDisplay(SysPubTextBean display) {
        this.display = display;
    }
}
