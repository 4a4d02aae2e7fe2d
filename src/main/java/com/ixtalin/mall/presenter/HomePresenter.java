/*
 * Fetches the home page data, rebuilds the fragment's mixed-type row list from it, and decides
 * which popup advertisements the main activity should show. On success the list is cleared and
 * refilled in a fixed order: banner block, menu items, roll block, activity block, activity floor
 * images, and then the fast, bast, like, first and sales sections, most of them as a title row
 * followed by content rows. The logo and search keywords are set directly on their views rather
 * than added as rows. Popups whose ids match advertisements saved in the local database are
 * dropped, and only the rest go to the main activity. Once the adapter is notified and the
 * indicators stop, the main activity's onHomeDataLoaded is called.
 */
package com.ixtalin.mall.presenter;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.greendaolibrary.db.DaoManagerUtils;
import com.ixtalin.greendaolibrary.model.DaoPicModel;
import com.ixtalin.mall.base.BaseMallPresenter;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.model.advertisement.HomeAdvertiseMentPopupBean;
import com.ixtalin.mall.model.home.HomeModel;
import com.ixtalin.mall.model.home.multiple.MultipleActivityFloorImageModel;
import com.ixtalin.mall.model.home.multiple.MultipleActivityModel;
import com.ixtalin.mall.model.home.multiple.MultipleBannerBean;
import com.ixtalin.mall.model.home.multiple.MultipleBoutiqueModel;
import com.ixtalin.mall.model.home.multiple.MultipleMoreTitleModel;
import com.ixtalin.mall.model.home.multiple.MultipleRollBean;
import com.ixtalin.mall.model.home.multiple.MultipleSalesInfoChildModel;
import com.ixtalin.mall.ui.fragment.main.HomeFragment;
import com.ixtalin.networklibrary.networkpackge.request.FailureListener;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;
import com.ixtalin.utilslibrary.gson.MGson;
import com.ixtalin.utilslibrary.image.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HomePresenter extends BaseMallPresenter {
    /**
     * Holds the list, views and main activity that the success callback updates; it is null until
     * persenterStart or setFragment runs.
     */
    private HomeFragment fragment;

    @Override
    public void persenterStart(Object mountObject) {
        // The mount object is cast unchecked, so it has to be a HomeFragment.
        setFragment((HomeFragment) mountObject);
    }

    @Override
    public void persenterDestory() {

    }

    public void setFragment(HomeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 加载数据
     */
    public void loadHomeData() {
        String url = ApiUrl.buildUrl("index_app");
        RequestClient.getInstance().getWithQuery(url,
                null,
                new SuccessListener() {
                    @Override
                    public void onRequestSuccess(String url, int requestId, Object object) {
                        // A response arriving after the view has detached is ignored, so no view
                        // or list is touched.
                        if (!isViewAttached()) {
                            return;
                        }
                        // A null body returns early, leaving the old rows and the running
                        // indicators as they were and skipping onHomeDataLoaded.
                        if (null == object) {
                            return;
                        }
                        // Clearing before the rebuild makes each load replace the rows instead of
                        // appending to them.
                        fragment.getDataList().clear();

                        // Glide.with(fragment) ties the logo request to the fragment's lifecycle,
                        // and the logo path is turned into a full address by toApiUrl.
                        HomeModel model = new MGson().newGson().fromJson(object.toString(), HomeModel.class);
                        GlideImageLoader.getInstance().load(Glide.with(fragment), fragment.getIvLogo(),
                                StringUtils.toApiUrl(model.getLogoUrl()));
                        fragment.getTvSearchKeywords().setText(StringUtils.toSafeString(model.getIndex_keywords()));
                        if (null != model.getBanner() && model.getBanner().size() > 0) {
                            MultipleBannerBean banner = new MultipleBannerBean();
                            banner.setBanner(new ArrayList<>());
                            banner.getBanner().addAll(model.getBanner());
                            fragment.getDataList().add(banner);
                        }
                        // Menu items are added one row each, not wrapped in a container bean like
                        // the banner and roll blocks.
                        if (null != model.getMenus() && model.getMenus().size() > 0) {
                            fragment.getDataList().addAll(model.getMenus());
                        }
                        if (null != model.getRoll() && model.getRoll().size() > 0) {
                            MultipleRollBean roll = new MultipleRollBean();
                            roll.setRollBeanList(new ArrayList<>());
                            roll.getRollBeanList().addAll(model.getRoll());
                            fragment.getDataList().add(roll);
                        }
                        if (null != model.getActivity() && model.getActivity().size() > 0) {
                            MultipleActivityModel activityModel = new MultipleActivityModel();
                            activityModel.setActivityModelList(new ArrayList<>());
                            activityModel.getActivityModelList().addAll(model.getActivity());
                            fragment.getDataList().add(activityModel);
                        }
                        // This list is only null-checked; an empty list adds nothing, and each
                        // floor image becomes its own row.
                        if (null != model.getActivityProduct()) {
                            for (MultipleActivityFloorImageModel activity : model.getActivityProduct()) {
                                fragment.getDataList().add(activity);
                            }
                        }
                        // The fast section is added only when its list has items: a title row with
                        // clickType 6, then the fast-info object itself as a single content row.
                        // For example, three fast items and two sales items produce the rows
                        // title(6), fast info, title(11), sale, sale.
                        if (null != model.getFastInfo() && null != model.getFastInfo().getFastList() && model.getFastInfo().getFastList().size() > 0) {
                            MultipleMoreTitleModel titleModel = new MultipleMoreTitleModel();
                            titleModel.setClickType(6);
                            titleModel.setInfo(StringUtils.toSafeString(model.getFastInfo().getFastInfo()));
                            titleModel.setMark(StringUtils.toSafeString(model.getFastInfo().getFastMark()));
                            titleModel.setTitleName(StringUtils.toSafeString(model.getFastInfo().getFastName()));
                            titleModel.setType(model.getFastInfo().getType());

                            fragment.getDataList().add(titleModel);
                            fragment.getDataList().add(model.getFastInfo());
                        }

                        // Unlike the other sections, the bast title (clickType 7) and bast-info
                        // rows are added whenever bastInfo is non-null, even with an empty list;
                        // any boutique items then follow as separate rows.
                        if (null != model.getBastInfo()) {
                            MultipleMoreTitleModel titleModel = new MultipleMoreTitleModel();
                            titleModel.setClickType(7);
                            titleModel.setInfo(StringUtils.toSafeString(model.getBastInfo().getBastInfo()));
                            titleModel.setMark(StringUtils.toSafeString(model.getBastInfo().getBastMark()));
                            titleModel.setTitleName(StringUtils.toSafeString(model.getBastInfo().getBastName()));
                            titleModel.setType(model.getBastInfo().getType());
                            fragment.getDataList().add(titleModel);
                            fragment.getDataList().add(model.getBastInfo());

                            if (null != model.getBastInfo().getBastList() && model.getBastInfo().getBastList().size() > 0) {
                                for (MultipleBoutiqueModel quanzi : model.getBastInfo().getBastList()) {
                                    fragment.getDataList().add(quanzi);
                                }
                            }
                        }


                        // The like section has no title row; the like-info object becomes a single
                        // row only when it has hot products.
                        if (null != model.getLikeInfo() && null != model.getLikeInfo().getHotProduct() && model.getLikeInfo().getHotProduct().size() > 0) {
                            fragment.getDataList().add(model.getLikeInfo());
                        }

                        // The first section follows the fast pattern with clickType 10: a title
                        // row and then the first-info object as one row.
                        if (null != model.getFirstInfo() && null != model.getFirstInfo().getFirstList() && model.getFirstInfo().getFirstList().size() > 0) {

                            MultipleMoreTitleModel titleModel = new MultipleMoreTitleModel();
                            titleModel.setClickType(10);
                            titleModel.setInfo(StringUtils.toSafeString(model.getFirstInfo().getFirstInfo()));
                            titleModel.setMark(StringUtils.toSafeString(model.getFirstInfo().getFirstMark()));
                            titleModel.setTitleName(StringUtils.toSafeString(model.getFirstInfo().getFirstName()));
                            titleModel.setType(model.getFirstInfo().getType());

                            fragment.getDataList().add(titleModel);
                            fragment.getDataList().add(model.getFirstInfo());
                        }

                        // The sales section uses clickType 11 and, unlike fast and first, adds
                        // each sales child as its own row instead of the sales-info object.
                        if (null != model.getSalesInfo() && null != model.getSalesInfo().getSalesList() && model.getSalesInfo().getSalesList().size() > 0) {

                            MultipleMoreTitleModel titleModel = new MultipleMoreTitleModel();
                            titleModel.setClickType(11);
                            titleModel.setInfo(StringUtils.toSafeString(model.getSalesInfo().getSalesInfo()));
                            titleModel.setMark(StringUtils.toSafeString(model.getSalesInfo().getSalesMark()));
                            titleModel.setTitleName(StringUtils.toSafeString(model.getSalesInfo().getSalesName()));
                            titleModel.setType(model.getSalesInfo().getType());

                            fragment.getDataList().add(titleModel);
                            for (MultipleSalesInfoChildModel childModel : model.getSalesInfo().getSalesList()) {
                                fragment.getDataList().add(childModel);
                            }
                        }
                        if (null != model.getPopupList() && model.getPopupList().size() > 0) {
                            Gson gson = new Gson();
                            // Every stored record of the mainAdvertisement type is read and its
                            // saved JSON parsed back into a popup bean, so ids can be compared
                            // with the server's list.
                            List<DaoPicModel> daoPicModels = DaoManagerUtils.getInstance().loadAllDaoPicModelConfigDataByType("mainAdvertisement");
                            List<HomeAdvertiseMentPopupBean> advertisementBeans = new ArrayList<>();
                            for (DaoPicModel daoPicModel : daoPicModels) {
                                advertisementBeans.add(gson.fromJson(daoPicModel.getJsonString(), HomeAdvertiseMentPopupBean.class));
                            }
                            // 去掉本地已保存过的弹窗广告
                            if (advertisementBeans.size() > 0) {
                                List<HomeAdvertiseMentPopupBean> selectedAdvertisementBeans = new ArrayList<>();
                                // For each saved advertisement, the first server popup with the
                                // same id is collected. Example: saved ids 3 and 5 against server
                                // popups 3, 4, 5 collect 3 and 5, leaving only 4.
                                for (int i = 0; i < advertisementBeans.size(); i++) {
                                    int advertisementBeanId = advertisementBeans.get(i).getId();
                                    for (int j = 0; j < model.getPopupList().size(); j++) {
                                        if (advertisementBeanId == model.getPopupList().get(j).getId()) {
                                            selectedAdvertisementBeans.add(model.getPopupList().get(j));
                                            break;
                                        }
                                    }
                                }

                                if (selectedAdvertisementBeans.size() > 0) {
                                    // The collected entries are the very objects taken from the
                                    // popup list, so removeAll finds them through equals even if
                                    // the bean uses the default identity equals.
                                    model.getPopupList().removeAll(selectedAdvertisementBeans);
                                    selectedAdvertisementBeans.clear();
                                }
                            }
                            // The activity's popup list is replaced rather than extended, and
                            // showing is triggered only when at least one popup survives the
                            // filter.
                            if (model.getPopupList().size() > 0) {
                                fragment.getMainActivity().getAdvertisementPopupList().clear();
                                fragment.getMainActivity().getAdvertisementPopupList().addAll(model.getPopupList());
                                fragment.getMainActivity().showAdvertisementPopups();
                            }
                        }

                        // The adapter is notified once, after every section has been added.
                        fragment.getAdapter().notifyDataSetChanged();
                        fragment.hideLoading();
                        fragment.getRefreshRecyclerView().finishDataLoadAndCloseAnimal();

                        // Runs last, and only on this success path; failure, a detached view or a
                        // null body never reach it.
                        fragment.getMainActivity().onHomeDataLoaded();
                    }
                },
                new FailureListener() {
                    @Override
                    public void onReqeustFail(int requestId, String reason) {
                        // Nothing is cleared on failure, so the previous rows stay; the loading
                        // indicator and refresh animation are stopped and the reason is shown as a
                        // toast.
                        fragment.hideLoading();
                        fragment.showTipToast(reason);
                        fragment.getRefreshRecyclerView().finishDataLoadAndCloseAnimal();
                    }
                },
                this);


    }
}
