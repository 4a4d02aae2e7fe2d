/*
 * Shows the business school screen: a refreshable list of mixed item types under a header with a
 * search field. createPresenter builds the BusinessSchoolPresenter, initViews wires the adapter
 * and refresh view to the shared dataList, and initData shows loading and asks the presenter to
 * load, so presenter must already be set when initData runs. Banner, category and course taps pass
 * a fast-click check, then build a FunctionDisPatchModel (a type string plus a JSON payload) for
 * FunctionDispatcher, or open the search screen. Locked courses go through openArticle, which
 * starts a popup request that ends in showSelectedCoursesPopup or showCoursePopupFailed;
 * payPending is the state those three methods share.
 */
package com.ixtalin.mall.ui.fragment.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.gyf.immersionbar.ImmersionBar;
import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.mall.R;
import com.ixtalin.mall.callback.MultiTypeItem;
import com.ixtalin.mall.base.BaseFragment;
import com.ixtalin.mall.presenter.BusinessSchoolPresenter;
import com.ixtalin.mall.model.businesschool.CourseErectModel;
import com.ixtalin.mall.model.businesschool.CoursePartitionModel;
import com.ixtalin.mall.model.businesschool.CourseSidewaysModel;
import com.ixtalin.mall.model.businesschool.FindSelectedCousesPopuWindowModel;
import com.ixtalin.mall.model.businesschool.multiple.MultipleCourseSidewaysBean;
import com.ixtalin.mall.model.home.BannerBean;
import com.ixtalin.mall.model.undefinition.FunctionDisPatchModel;
import com.ixtalin.mall.ui.activity.businesschool.SearchCurriculumActivity;
import com.ixtalin.mall.ui.adapter.businesschool.FindRecyclerHorizontalAdapter;
import com.ixtalin.mall.ui.adapter.home.BusinessSchoolAdapter;
import com.ixtalin.mall.ui.adapter.viewholder.businesschoolviewholder.BannerViewHolder;
import com.ixtalin.mall.ui.adapter.viewholder.businesschoolviewholder.FindClassAssemblyViewHolder;
import com.ixtalin.mall.ui.adapter.viewholder.businesschoolviewholder.FindSelectedCousesViewHolder;
import com.ixtalin.mall.ui.widget.popup.CoursesPopupWindow;
import com.ixtalin.mall.utils.FunctionDispatcher;
import com.ixtalin.sharepreferencelibrary.b.user.UserPreference;
import com.ixtalin.utilslibrary.ClickUtils;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.SuperSmartRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:商学院
 */
public class BusinessSchoolFragment extends BaseFragment implements View.OnClickListener, FindRecyclerHorizontalAdapter.OnFindRecyclerItemClickListener, BannerViewHolder.BannerItemClickListener, FindClassAssemblyViewHolder.AssemblyItemClickListener, FindSelectedCousesViewHolder.SelectedCousesItemClickListener {

    /**
     * Set by BusinessSchoolFragment_ViewBinding and set back to null by its unbind, so it is null
     * before binding and after unbinding; initImmersionBar checks for that.
     */
    @BindView(R.id.fl_fragment_businiss_school_headerview)
    FrameLayout flHeaderViewLayout;
    @BindView(R.id.tv_fragment_findv2_searck_keyword)
    TextView tvKeyword;
    @BindView(R.id.fragment_businiss_school_super_smart_refresh_recyclerview)
    SuperSmartRefreshRecyclerView superSmartRefreshRecyclerView;
    /**
     * Always the same instance that createPresenter hands to the base class, because both come
     * from initPresenter.
     */
    private BusinessSchoolPresenter presenter;
    private BusinessSchoolAdapter adapter;
    /**
     * The adapter and the refresh view get this same list object in initViews, and getDataList
     * hands it out too, so changes must be made in place; assigning a new list to the field would
     * leave them holding the old one.
     */
    private List<MultiTypeItem> dataList = new ArrayList<>();
    /**
     * Replaced by a new window on each successful popup request; only the latest one is held.
     */
    private CoursesPopupWindow selectedCoursesPopup;
    /**
     * True from the moment a locked course's popup data is requested until
     * showSelectedCoursesPopup runs or the request fails. While it is true, openArticle ignores
     * every course tap, locked or not.
     */
    private boolean payPending = false;

    @Override
    protected BasePresenter createPresenter() {
        // Goes through initPresenter so the base class and presenter hold one shared presenter.
        return initPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_businiss_school, container, false);
    }

    /**
     * Each call builds a new presenter and replaces presenter.
     */
    protected BusinessSchoolPresenter initPresenter() {
        presenter = new BusinessSchoolPresenter();
        return presenter;
    }

    @Override
    protected void initViews(View view) {
        initImmersionBar(flHeaderViewLayout, true, 0);
        adapter = new BusinessSchoolAdapter(this, dataList);
        superSmartRefreshRecyclerView.init(new LinearLayoutManager(getContext()), dataList, adapter, null, null);
        // Lets RecyclerView keep up to 10 off-screen item views that can come back without being
        // rebound, which helps the heavier mixed rows when scrolling back.
        superSmartRefreshRecyclerView.getRecyclerView().setItemViewCacheSize(10);
    }

    @Override
    public void initData() {
        // Uses presenter, which is only non-null after createPresenter has called initPresenter.
        showLoading();
        presenter.loadData();
    }

    @Override
    @OnClick({R.id.tv_fragment_findv2_searck_keyword, R.id.tv_fragment_findv2_search})
    public void onClick(View v) {
        // Drops a tap that ClickUtils counts as too soon after the previous one; the binding's
        // DebouncingOnClickListener adds its own filtering on top.
        if (ClickUtils.isFastClick(getContext())) {
            return;
        } else {
            // The keyword text and the search button share this handler, so both open the same
            // search screen.
            openActivityForResult(SearchCurriculumActivity.class);
        }
    }

    /**
     * 初始化沉浸式
     */
    @Override
    public void initImmersionBar() {
        if (flHeaderViewLayout != null) {
            // titleBar makes ImmersionBar place the header below the status bar, and the status
            // bar gets dark icons for the light header.
            ImmersionBar.with(this).titleBar(flHeaderViewLayout).statusBarDarkFont(true, 0.2f).init();
        }
    }

    @Override
    public boolean isImmersionEnabled() {
        return true;
    }

    @Override
    public void onItemClick(int action, Object object) {
        if (ClickUtils.isFastClick(getContext())) {
            return;
        } else {
            // TYPE_CHECK_ALL expects a MultipleCourseSidewaysBean and TYPE_COURSE a CourseListBean.
            // Any other type throws ClassCastException. Other action codes do nothing.
            if (action == FindSelectedCousesViewHolder.TYPE_CHECK_ALL) {
                MultipleCourseSidewaysBean multipleCourseSidewaysBean = (MultipleCourseSidewaysBean) object;
                FunctionDisPatchModel functionDisPatchModel = new FunctionDisPatchModel();
                // Same "course" payload as the TYPE_ASSEMBLY branch of onAssemblyItemClick; for id
                // 12 and name "Sales" it becomes {"cate_id":12,"cate_name":"Sales"}.
                functionDisPatchModel.setType("course");
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("cate_id", multipleCourseSidewaysBean.getId());
                jsonObject.addProperty("cate_name", multipleCourseSidewaysBean.getCate_name());
                functionDisPatchModel.setJsonObjectString(jsonObject.toString());
                FunctionDispatcher.getInstance().dispatch(getCurrentActivity(), functionDisPatchModel);
            } else if (action == FindSelectedCousesViewHolder.TYPE_COURSE) {
                CourseSidewaysModel.CourseListBean enter = (CourseSidewaysModel.CourseListBean) object;
                // Only is_lock == 1 counts as locked; 0 or any other value opens the course
                // directly.
                openArticle(enter.getId(), enter.getTitle(), enter.getIs_lock() == 1);
            }
        }
    }

    @Override
    public void onItemClick(BannerBean bean) {
        if (ClickUtils.isFastClick(getContext())) {
            return;
        } else {
            FunctionDisPatchModel functionDisPatchModel = new FunctionDisPatchModel();
            // The banner's own pic_type picks the dispatch target, and the whole bean serialized
            // by Gson is the payload.
            functionDisPatchModel.setType(bean.getPic_type());
            functionDisPatchModel.setJsonObjectString(new Gson().toJson(bean));
            FunctionDispatcher.getInstance().dispatch(getCurrentActivity(), functionDisPatchModel);
        }

    }

    @Override
    public void onItemClick(CoursePartitionModel coursePartitionModel) {
        if (ClickUtils.isFastClick(getContext())) {
            return;
        } else {
            FunctionDisPatchModel functionDisPatchModel = new FunctionDisPatchModel();
            // Same scheme as the banner handler: the model's pic_type is the type and the Gson
            // JSON of the whole model is the payload.
            functionDisPatchModel.setType(coursePartitionModel.getPic_type());
            functionDisPatchModel.setJsonObjectString(new Gson().toJson(coursePartitionModel));
            FunctionDispatcher.getInstance().dispatch(getCurrentActivity(), functionDisPatchModel);
        }

    }

    // 未登录时不打开;加锁的课程先请求弹窗数据,否则直接打开
    private void openArticle(int id, String name, boolean privilige) {
        // Checked first, so a logged-out tap neither starts a request nor dispatches, and
        // payPending stays as it was.
        if (!UserPreference.getInstance().isLogin()) {
            cancelToast();
            return;
        }
        // Three outcomes: locked and idle starts the popup request; unlocked and idle dispatches;
        // anything while pending is dropped. For example, after tapping locked course A, a tap on
        // unlocked course B is ignored until A's popup shows or fails.
        if (privilige && !payPending) {
            showLoading();
            payPending = true;
            presenter.loadCoursePopup(id);
        } else if (!privilige && !payPending) {
            FunctionDisPatchModel functionDisPatchModel = new FunctionDisPatchModel();
            functionDisPatchModel.setType("business");
            JsonObject jsonObject = new JsonObject();
            // Gives {"article_id":id,"article_name":name}; Gson's addProperty stores a null name
            // as JSON null instead of failing.
            jsonObject.addProperty("article_id", id);
            jsonObject.addProperty("article_name", name);
            functionDisPatchModel.setJsonObjectString(jsonObject.toString());
            FunctionDispatcher.getInstance().dispatch(getCurrentActivity(), functionDisPatchModel);
        }
    }

    /**
     * Ends a locked-course request with success: the new window is shown first, and only then are
     * the pending flag and loading indicator cleared.
     */
    public void showSelectedCoursesPopup(FindSelectedCousesPopuWindowModel popuWindowModel) {
        selectedCoursesPopup = new CoursesPopupWindow(getCurrentActivity(), popuWindowModel);
        selectedCoursesPopup.showPowuWindow();
        payPending = false;
        hideLoading();
    }

    /**
     * Ends the locked-course flow when its popup request fails, so later taps open courses again.
     */
    public void showCoursePopupFailed(String reason) {
        payPending = false;
        hideLoading();
        showTipToast(reason);
    }

    /**
     * Same dispatch as onItemClick(int, Object), but TYPE_ASSEMBLY expects a CourseErectModel and
     * TYPE_COURSE a CourseErectModel.CourseListBean; a wrong type throws ClassCastException, and
     * other action codes do nothing.
     */
    @Override
    public void onAssemblyItemClick(int action, Object object) {
        if (ClickUtils.isFastClick(getContext())) {
            return;
        } else {
            if (action == FindClassAssemblyViewHolder.TYPE_ASSEMBLY) {
                CourseErectModel multipleCourseSidewaysBean = (CourseErectModel) object;
                FunctionDisPatchModel functionDisPatchModel = new FunctionDisPatchModel();
                functionDisPatchModel.setType("course");
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("cate_id", multipleCourseSidewaysBean.getId());
                jsonObject.addProperty("cate_name", multipleCourseSidewaysBean.getCate_name());
                functionDisPatchModel.setJsonObjectString(jsonObject.toString());
                FunctionDispatcher.getInstance().dispatch(getCurrentActivity(), functionDisPatchModel);
            } else if (action == FindClassAssemblyViewHolder.TYPE_COURSE) {
                CourseErectModel.CourseListBean enter = (CourseErectModel.CourseListBean) object;
                openArticle(enter.getId(), enter.getTitle(), enter.getIs_lock() == 1);
            }
        }
    }

    /**
     * These getters return the live objects, not copies; the view getters return null before
     * binding and after unbinding.
     */
    public SuperSmartRefreshRecyclerView getSuperSmartRefreshRecyclerView() {
        return superSmartRefreshRecyclerView;
    }

    public BusinessSchoolAdapter getAdapter() {
        return adapter;
    }

    public List<MultiTypeItem> getDataList() {
        return dataList;
    }

    public TextView getKeywordView() {
        return tvKeyword;
    }
}
