/*
 * Builds the list for the group-buy zone screen from two chained requests: the banner images
 * first, then the zone list. The zones are fetched only after the banner request succeeds. The
 * final list puts a banner row first when there are banners, then a fixed my-groups item, then one
 * item per zone in alternating layouts. It is handed to the GroupDivisionActivity set through
 * persenterStart or setActivity, and a failure at either step shows the server message and clears
 * the loading state.
 */
package com.ixtalin.mall.group.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtalin.mall.callback.MultiTypeItem;
import com.ixtalin.mall.base.BaseMallPresenter;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.model.shop.group.GroupDivisionListFisrtModel;
import com.ixtalin.mall.model.shop.group.GroupDivisionListSecondModel;
import com.ixtalin.mall.model.shop.group.MultipleBanner;
import com.ixtalin.mall.model.shop.group.MultipleMyGroupDivision;
import com.ixtalin.mall.ui.activity.shop.group.GroupDivisionActivity;
import com.ixtalin.modellibrary.model.JumpABusinessBaseModel;
import com.ixtalin.networklibrary.networkpackge.request.FailureListener;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 拼团专区
 */

public class GroupDivisionPresenter extends BaseMallPresenter {
    /**
     * Screen that receives the built list and failure messages. It must be set before either
     * callback runs.
     */
    private GroupDivisionActivity activity;

    @Override
    public void persenterStart(Object o) {
        setActivity((GroupDivisionActivity) o);
    }

    @Override
    public void persenterDestory() {

    }

    public void setActivity(GroupDivisionActivity activity) {
        this.activity = activity;
    }

    /**
     * 拼团专区---头部banner
     */
    public void loadDivisionBanners() {
        String url = ApiUrl.buildUrl("product/partition_thumb");
        // Fixed form fields that name the banner slot to fetch; the map is sized for just these
        // two entries.
        Map<String, String> params = new HashMap<>(2);
        params.put("partition_tag", "teamarea_list");
        params.put("tagger", "custom");
        RequestClient.getInstance().postForm(url, params, new SuccessListener() {
            @Override
            public void onRequestSuccess(String url, int tag, Object obj) {
                if (!isViewAttached() || obj == null) return;
                // The payload text is parsed as a list of jump models and passed to the zone
                // request even when it is empty, so the zones still load without banners.
                List<JumpABusinessBaseModel> banners = new Gson().fromJson(obj.toString(), new TypeToken<List<JumpABusinessBaseModel>>() {
                }.getType());
                loadAreas(banners);
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int tag, String message) {
                activity.showFailedToast(message);
                activity.hideLoading();
            }
        }, this);
    }

    /**
     * 加载专区
     */
    private void loadAreas(final List<JumpABusinessBaseModel> banners) {
        // The banners are carried into this request so both results can be merged into one list
        // once the zones arrive.
        String url = ApiUrl.buildUrl("team/areas");
        RequestClient.getInstance().getWithQuery(url, null, new SuccessListener() {
            @Override
            public void onRequestSuccess(String url, int tag, Object obj) {
                if (!isViewAttached() || obj == null) return;
                List<MultiTypeItem> data = new ArrayList<>();
                List<GroupDivisionListFisrtModel> areas = new Gson().fromJson(obj.toString(), new TypeToken<List<GroupDivisionListFisrtModel>>() {
                }.getType());
                // A null or empty banner list adds no banner row rather than an empty one.
                if (banners != null && banners.size() > 0) {
                    MultipleBanner multipleBanner = new MultipleBanner();
                    multipleBanner.setJumpABusinessBaseModelList(banners);
                    data.add(multipleBanner);
                }
                // The my-groups entry is added to every list built here, even when there are no
                // banners and no zones.
                data.add(new MultipleMyGroupDivision());//我的拼团
                if (areas != null && areas.size() > 0) {
                    // 专区交替使用两种布局
                    for (int i = 0; i < areas.size(); i++) {
                        // Even positions become first-layout items and odd positions second-layout
                        // items, each copying id, desc, images, logo and name. For example, three
                        // zones give first, second, first.
                        if (i % 2 == 0) {
                            GroupDivisionListFisrtModel model = new GroupDivisionListFisrtModel();
                            model.setId(areas.get(i).getId());
                            model.setDesc(areas.get(i).getDesc());
                            model.setImages(areas.get(i).getImages());
                            model.setLogo(areas.get(i).getLogo());
                            model.setName(areas.get(i).getName());
                            data.add(model);
                        } else {
                            GroupDivisionListSecondModel model = new GroupDivisionListSecondModel();
                            model.setId(areas.get(i).getId());
                            model.setDesc(areas.get(i).getDesc());
                            model.setImages(areas.get(i).getImages());
                            model.setLogo(areas.get(i).getLogo());
                            model.setName(areas.get(i).getName());
                            data.add(model);
                        }
                    }
                }
                activity.showDivisions(data);
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int tag, String message) {
                // Failure reports the message, then clears loading, the reverse of the order used
                // in the detail presenter.
                activity.showFailedToast(message);
                activity.hideLoading();
            }
        }, this);
    }
}
