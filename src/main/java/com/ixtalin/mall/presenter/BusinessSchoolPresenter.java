/*
 * Fetches the business-school page data and a single course's popup from the server and hands the
 * results to the attached fragment. The fragment is stored by persenterStart, which has to run
 * before either load method because both success callbacks write to it. loadData empties the
 * fragment's row list and refills it in a fixed order: a banner block, a partition block, one row
 * per sideways category, then one row per erect course. It then updates the keyword view, notifies
 * the adapter and stops the refresh and loading indicators. loadCoursePopup posts one course id
 * and passes either the parsed popup model or the failure reason back to the fragment.
 */
package com.ixtalin.mall.presenter;

import com.google.gson.Gson;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.base.BaseMallPresenter;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.model.businesschool.BusinessSchoolModel;
import com.ixtalin.mall.model.businesschool.CourseErectModel;
import com.ixtalin.mall.model.businesschool.CourseSidewaysModel;
import com.ixtalin.mall.model.businesschool.FindSelectedCousesPopuWindowModel;
import com.ixtalin.mall.model.businesschool.multiple.MultipleCourseBannerBean;
import com.ixtalin.mall.model.businesschool.multiple.MultipleCourseErectBean;
import com.ixtalin.mall.model.businesschool.multiple.MultipleCoursePartitionBean;
import com.ixtalin.mall.model.businesschool.multiple.MultipleCourseSidewaysBean;
import com.ixtalin.mall.ui.fragment.main.BusinessSchoolFragment;
import com.ixtalin.networklibrary.networkpackge.request.FailureListener;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;
import com.ixtalin.utilslibrary.gson.MGson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BusinessSchoolPresenter extends BaseMallPresenter {
    /**
     * Target of every callback below; it stays null until persenterStart or setFragment runs.
     */
    private BusinessSchoolFragment fragment;

    @Override
    public void persenterStart(Object mountObject) {
        // The mount object is cast without a check, so anything other than a
        // BusinessSchoolFragment throws ClassCastException here.
        setFragment((BusinessSchoolFragment) mountObject);
    }

    @Override
    public void persenterDestory() {

    }

    public void setFragment(BusinessSchoolFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 加载数据
     */
    public void loadData() {
        // The relative path is turned into the full request address, and the null argument below
        // means no query parameters are sent.
        String url = ApiUrl.buildUrl("business/index");
        RequestClient.getInstance().getWithQuery(url,
                null,
                new SuccessListener() {
                    @Override
                    public void onRequestSuccess(String url, int requestId, Object object) {
                        // The response can arrive after the view is gone, so it is dropped unless
                        // the base presenter reports the view as attached.
                        if (!isViewAttached()) {
                            return;
                        }
                        // A null body returns before anything is touched, so the old rows stay and
                        // the loading indicator and refresh animation keep running.
                        if (null == object) {
                            return;
                        }
                        // Clearing first makes each reload replace the previous rows instead of
                        // appending to them.
                        fragment.getDataList().clear();

                        // Each block below is added only when its list is non-null and non-empty.
                        // For example, a response with no banner, one partition list, two sideways
                        // categories and three erect courses yields the rows partition, sideways,
                        // sideways, erect, erect, erect.
                        BusinessSchoolModel model = new MGson().newGson().fromJson(object.toString(), BusinessSchoolModel.class);
                        if (null != model.getCourse_banner() && model.getCourse_banner().size() > 0) {
                            MultipleCourseBannerBean banner = new MultipleCourseBannerBean();
                            // The wrapper gets a new list filled with the parsed items, so it does
                            // not hold the model's own list object.
                            banner.setBanner(new ArrayList<>());
                            banner.getBanner().addAll(model.getCourse_banner());
                            fragment.getDataList().add(banner);
                        }
                        if (null != model.getCourse_partition() && model.getCourse_partition().size() > 0) {
                            MultipleCoursePartitionBean partition = new MultipleCoursePartitionBean();
                            partition.setCoursePartitionModelList(new ArrayList<>());
                            partition.getCoursePartitionModelList().addAll(model.getCourse_partition());
                            fragment.getDataList().add(partition);
                        }

                        if (null != model.getCourse_sideways() && model.getCourse_sideways().size() > 0) {
                            // Every sideways category becomes its own row, carrying its id, its
                            // name passed through toSafeString, and a new list holding its
                            // courses.
                            for (int i = 0;i < model.getCourse_sideways().size();i++){
                                MultipleCourseSidewaysBean sideways = new MultipleCourseSidewaysBean();
                                CourseSidewaysModel coursesideways = model.getCourse_sideways().get(i);
                                sideways.setCate_name(StringUtils.toSafeString(coursesideways.getCate_name()));
                                sideways.setId(coursesideways.getId());
                                sideways.setCourse_list(new ArrayList<>());
                                sideways.getCourse_list().addAll(coursesideways.getCourse_list());
                                fragment.getDataList().add(sideways);
                            }
                        }

                        if (null != model.getCourse_erect() && model.getCourse_erect().size() > 0){
                            // Unlike the sideways rows, each erect course is wrapped as is, one
                            // row per course, with nothing copied.
                            for (CourseErectModel courseErectModel : model.getCourse_erect()){
                                MultipleCourseErectBean erectBean = new MultipleCourseErectBean();
                                erectBean.setCourseErectModel(courseErectModel);
                                fragment.getDataList().add(erectBean);
                            }
                        }

                        // The search keyword text comes from index_keywords through toSafeString.
                        fragment.getKeywordView().setText(StringUtils.toSafeString(model.getIndex_keywords()));

                        // The adapter is notified only after every block has been added, so the
                        // list redraws once per response.
                        fragment.getAdapter().notifyDataSetChanged();
                        fragment.getSuperSmartRefreshRecyclerView().finishDataLoadAndCloseAnimal();
                        fragment.hideLoading();
                    }
                },
                new FailureListener() {
                    @Override
                    public void onReqeustFail(int requestId, String reason) {
                        // Failure also checks attachment first, then stops the refresh animation
                        // and loading indicator and shows the reason as a toast, leaving the
                        // existing rows in place.
                        if (!isViewAttached()) {
                            return;
                        }
                        fragment.getSuperSmartRefreshRecyclerView().finishDataLoadAndCloseAnimal();
                        fragment.hideLoading();
                        fragment.showTipToast(reason);
                    }
                },
                this);
    }

    public void loadCoursePopup(int courseId){
        String url = ApiUrl.buildUrl("business/course_popup");
        // Capacity 1 because the form carries a single field, course_id, sent as the decimal
        // string of the int.
        Map<String, String> params = new HashMap<>(1);
        params.put("course_id", String.valueOf(courseId));
        // Unlike loadData, this request is a form POST.
        RequestClient.getInstance().postForm(url,
                params,
                new SuccessListener() {
                    @Override
                    public void onRequestSuccess(String url, int requestId, Object object) {
                        if (!isViewAttached()) {
                            return;
                        }
                        if (object == null){
                            return;
                        }
                        // A plain Gson instance parses this body, not MGson, and the parsed model
                        // goes straight to the fragment.
                        FindSelectedCousesPopuWindowModel model = new Gson().fromJson(object.toString(), FindSelectedCousesPopuWindowModel.class);
                        fragment.showSelectedCoursesPopup(model);
                    }
                },
                new FailureListener() {
                    @Override
                    public void onReqeustFail(int requestId, String reason) {
                        // The failure reason is passed directly to the fragment's popup-failure
                        // handler.
                        fragment.showCoursePopupFailed(reason);
                    }
                },
                this);
    }
}
