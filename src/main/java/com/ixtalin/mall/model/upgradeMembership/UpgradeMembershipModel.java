/*
 * Groups an UpgradeBanner, a String and a list of UpgradeModel entries into one object, each kept
 * as a plain reference.
 */
package com.ixtalin.mall.model.upgradeMembership;

import java.util.List;

public class UpgradeMembershipModel {

    private UpgradeBanner banner;

    private String groom_name;
    /**
     * Stays null, not empty, until setList is called, so iterating it before then throws a
     * NullPointerException.
     */
    private List<UpgradeModel> list;

    public UpgradeBanner getBanner() {
        return banner;
    }

    public void setBanner(UpgradeBanner banner) {
        this.banner = banner;
    }

    public String getGroom_name() {
        return groom_name;
    }

    public void setGroom_name(String groom_name) {
        this.groom_name = groom_name;
    }

    public List<UpgradeModel> getList() {
        return list;
    }

    public void setList(List<UpgradeModel> list) {
        this.list = list;
    }
}
