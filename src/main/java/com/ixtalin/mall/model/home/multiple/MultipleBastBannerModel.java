/*
 * Groups one section's data behind plain accessors: a banner list, three strings for mark, info
 * and name, a list of MultipleBoutiqueModel entries and an int type. The whole group is presented
 * as a single MultiTypeItem.
 */
package com.ixtalin.mall.model.home.multiple;

import com.ixtalin.mall.callback.MultiTypeItem;
import com.ixtalin.mall.model.home.BastBannerModel;

import java.util.List;

public class MultipleBastBannerModel implements MultiTypeItem {

    private List<BastBannerModel> bastBanner;
    private String bastMark;
    private String bastInfo;
    private String bastName;
    /**
     * Entries stay as MultipleBoutiqueModel objects inside this one item; this class does not
     * split them out as separate items.
     */
    private List<MultipleBoutiqueModel> bastList;
    /**
     * This stored type is independent of MultipleType(): whatever value is set here,
     * MultipleType() still returns 7.
     */
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<MultipleBoutiqueModel> getBastList() {
        return bastList;
    }

    public void setBastList(List<MultipleBoutiqueModel> bastList) {
        this.bastList = bastList;
    }

    public String getBastName() {
        return bastName;
    }

    public void setBastName(String bastName) {
        this.bastName = bastName;
    }

    public String getBastMark() {
        return bastMark;
    }

    public void setBastMark(String bastMark) {
        this.bastMark = bastMark;
    }

    public List<BastBannerModel> getBastBanner() {
        return bastBanner;
    }

    public void setBastBanner(List<BastBannerModel> bastBanner) {
        this.bastBanner = bastBanner;
    }

    public String getBastInfo() {
        return bastInfo;
    }

    public void setBastInfo(String bastInfo) {
        this.bastInfo = bastInfo;
    }



    @Override
    public int MultipleType() {
        return 7;
    }
}
