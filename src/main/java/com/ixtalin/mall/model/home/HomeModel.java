/*
 * Gathers the pieces of a home screen into one object: popup entries, banners, menus, roll items,
 * activities, activity floors, several section models, sales data, a keyword string and a logo
 * URL. Each setter stores the reference it is given and each getter returns it, with no copying,
 * checking or defaults, so unset lists and sections read as null. Several fields already use
 * MultiTypeItem implementations as their types, which lets those values go into a mixed-type list
 * without wrapping.
 */
package com.ixtalin.mall.model.home;

import com.ixtalin.mall.model.advertisement.HomeAdvertiseMentPopupBean;
import com.ixtalin.mall.model.home.multiple.MultipleActivityFloorImageModel;
import com.ixtalin.mall.model.home.multiple.MultipleBastBannerModel;
import com.ixtalin.mall.model.home.multiple.MultipleFastInfoChoseModel;
import com.ixtalin.mall.model.home.multiple.MultipleFirstInfoModel;
import com.ixtalin.mall.model.home.multiple.MultipleLikeInfoModel;
import com.ixtalin.mall.model.home.multiple.MultipleMenu;

import java.util.List;

public class HomeModel {
    private List<HomeAdvertiseMentPopupBean> popupList;

    private List<BannerBean> banner;
    private List<MultipleMenu> menus;
    /**
     * Roll entries are held as bare RollBean items; MultipleRollBean can wrap such a list as one
     * MultiTypeItem, but this class does no wrapping itself.
     */
    private List<RollBean> roll;
    private List<ActivityModel> activity;
    /**
     * Each floor is itself a JumpABusinessBaseModel with its own product_list, so one floor
     * carries both the base-model fields and a nested product list.
     */
    private List<MultipleActivityFloorImageModel> activityProduct;
    /**
     * Only the section's own stored type field can differ between instances; its MultipleType
     * value is fixed at 9.
     */
    private MultipleLikeInfoModel likeInfo;
    private MultipleFastInfoChoseModel fastInfo;
    /**
     * The field is named bastInfo, but its type also has a String member named bastInfo;
     * getBastInfo here returns the whole section, not that string.
     */
    private MultipleBastBannerModel bastInfo;
    private MultipleFirstInfoModel firstInfo;
    private SalesInfoModel salesInfo;
    private String index_keywords;
    private String logoUrl;

    public List<HomeAdvertiseMentPopupBean> getPopupList() {
        return popupList;
    }

    public void setPopupList(List<HomeAdvertiseMentPopupBean> popupList) {
        this.popupList = popupList;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getIndex_keywords() {
        return index_keywords;
    }

    public void setIndex_keywords(String index_keywords) {
        this.index_keywords = index_keywords;
    }

    public SalesInfoModel getSalesInfo() {
        return salesInfo;
    }

    public void setSalesInfo(SalesInfoModel salesInfo) {
        this.salesInfo = salesInfo;
    }

    public MultipleFirstInfoModel getFirstInfo() {
        return firstInfo;
    }

    public void setFirstInfo(MultipleFirstInfoModel firstInfo) {
        this.firstInfo = firstInfo;
    }

    public MultipleBastBannerModel getBastInfo() {
        return bastInfo;
    }

    public void setBastInfo(MultipleBastBannerModel bastInfo) {
        this.bastInfo = bastInfo;
    }

    public MultipleFastInfoChoseModel getFastInfo() {
        return fastInfo;
    }

    public void setFastInfo(MultipleFastInfoChoseModel fastInfo) {
        this.fastInfo = fastInfo;
    }

    public MultipleLikeInfoModel getLikeInfo() {
        return likeInfo;
    }

    public void setLikeInfo(MultipleLikeInfoModel likeInfo) {
        this.likeInfo = likeInfo;
    }

    public List<MultipleActivityFloorImageModel> getActivityProduct() {
        return activityProduct;
    }

    public void setActivityProduct(List<MultipleActivityFloorImageModel> activityProduct) {
        this.activityProduct = activityProduct;
    }

    public List<ActivityModel> getActivity() {
        return activity;
    }

    public void setActivity(List<ActivityModel> activity) {
        this.activity = activity;
    }

    public List<RollBean> getRoll() {
        return roll;
    }

    public void setRoll(List<RollBean> roll) {
        this.roll = roll;
    }

    public List<MultipleMenu> getMenus() {
        return menus;
    }

    public void setMenus(List<MultipleMenu> menus) {
        this.menus = menus;
    }

    public List<BannerBean> getBanner() {
        return banner;
    }

    public void setBanner(List<BannerBean> banner) {
        this.banner = banner;
    }
}
