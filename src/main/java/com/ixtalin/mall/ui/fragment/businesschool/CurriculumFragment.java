/*
 * Shows the business-school course list under a banner header, with pull-to-refresh and load-more.
 * initData asks the presenter for banners and courses; the results come back through showBanners
 * and showCourses. Tapping a locked course requests a popup and blocks further taps until
 * showSelectedCourses answers. Tapping an unlocked course, or a banner, builds a
 * FunctionDisPatchModel and hands it to FunctionDispatcher. categoryId and sortType survive
 * recreation through the saved-state bundle.
 */
package com.ixtalin.mall.ui.fragment.businesschool;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseFragment;
import com.ixtalin.mall.businesschool.presenter.CurriculumPresenter;
import com.ixtalin.mall.model.businesschool.CourseCatDetailModel;
import com.ixtalin.mall.model.businesschool.FindSelectedCousesPopuWindowModel;
import com.ixtalin.mall.model.home.BannerBean;
import com.ixtalin.mall.model.undefinition.FunctionDisPatchModel;
import com.ixtalin.mall.ui.adapter.BannerImageAdapter;
import com.ixtalin.mall.ui.adapter.businesschool.CurriculumnFragmentAdapter;
import com.ixtalin.mall.ui.widget.popup.CoursesPopupWindow;
import com.ixtalin.mall.utils.FunctionDispatcher;
import com.ixtalin.sharepreferencelibrary.b.user.UserPreference;
import com.ixtalin.utilslibrary.ClickUtils;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.SuperSmartRefreshPreLoadRecyclerView;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.listeners.OnMALoadMoreListener;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.listeners.OnMARefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;
import com.youth.banner.util.BannerUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Detail 课程Fragment
 */

public class CurriculumFragment extends BaseFragment
        implements
        OnMALoadMoreListener,
        OnMARefreshListener,
        OnBannerListener {

    /**
     * 分类id
     */
    private int categoryId;
    /**
     * 排序方式
     */
    private int sortType;

    /**
     * Not private, so the binding class can assign it directly.
     */
    @BindView(R.id.fragment_curriculumn_super_smare_pre_recyclerview)
    SuperSmartRefreshPreLoadRecyclerView superSmartRefreshPreLoadRecyclerView;
    /**
     * 课程适配器
     */
    private CurriculumnFragmentAdapter adapter;
    /**
     * 课程Presenter
     */
    private CurriculumPresenter presenter;
    /**
     * 课程列表
     */
    private List<CourseCatDetailModel> courses = new ArrayList<>();
    /**
     * 课程展示
     */
    private CoursesPopupWindow selectedCoursesPopup;
    /**
     * 防重，等待结果
     */
    private boolean waitingPurchase = false;
    /**
     * 顶部轮播图
     */
    private Banner banner;
    /**
     * banner图片列表
     */
    private List<String> bannerImages = new ArrayList<>();
    /**
     * 图片序号
     */
    private TextView bannerNum;
    /**
     * 访问回执保存Bean
     */
    private List<BannerBean> banners = new ArrayList<>();


    @Override
    protected BasePresenter createPresenter() {
        // initPresenter reuses an existing presenter, so repeated calls return the same instance.
        return initPresenter();
    }

    /**
     * No-argument constructor used when the fragment is recreated; categoryId and sortType then
     * come back from the saved state in onCreate.
     */
    public CurriculumFragment() {

    }

    /**
     * These values live in fields and are not put into arguments; the saved state keeps them.
     */
    public CurriculumFragment(int categoryId, int sortType) {
        // Both values stay 0 when the no-argument constructor is used, unless onCreate restores
        // them.
        this.categoryId = categoryId;
        this.sortType = sortType;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Each current field value is the default, so a missing key leaves the field unchanged
            // rather than zeroing it.
            categoryId = savedInstanceState.getInt("categoryId", categoryId);
            sortType = savedInstanceState.getInt("sortType", sortType);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in onCreate, or restored values fall back to the
        // field defaults.
        outState.putInt("categoryId", categoryId);
        outState.putInt("sortType", sortType);
    }

    protected CurriculumPresenter initPresenter() {
        if (presenter == null) {
            presenter = new CurriculumPresenter();
        }
        return presenter;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false, so the caller attaches the returned view.
        return inflater.inflate(R.layout.fragment_curriculum, container, false);
    }

    @Override
    protected void initViews(View view) {
        //适配器
        adapter = new CurriculumnFragmentAdapter(R.layout.item_curriculumn_fratgment, courses, getCurrentActivity());
        //顶部banner
        View headView = getLayoutInflater().inflate(R.layout.item_business_school_banner, superSmartRefreshPreLoadRecyclerView, false);
        // The header is inflated against the list view only for its layout parameters; it is not
        // attached until addHeaderView below.
        banner = headView.findViewById(R.id.item_home_banner_convenientbanner);
        bannerNum = headView.findViewById(R.id.tv_item_find_banner_num);
        // 设置适配器
        banner.setAdapter(new BannerImageAdapter(getCurrentActivity(), bannerImages));
        //指示器
        banner.setIndicator(new RectangleIndicator(getContext()));

        // Sizes are given in dp and converted to pixels: 12 for the indicator width, 5 for the
        // banner corner radius and 4 for the indicator spacing.
        banner.setIndicatorNormalWidth(BannerUtils.dp2px(12));
        banner.setBannerRound2(BannerUtils.dp2px(5));
        banner.setIndicatorSpace(BannerUtils.dp2px(4));
        banner.setIndicatorRadius(0);

        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position starts at 0, so 1 is added; on the second of five images this shows
                // "2/5".
                bannerNum.setText(String.format("%s/%s", position + 1, bannerImages.size()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //子视图点击事件
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The course is taken from courses by the click position, and an is_lock value of
                // exactly 1 sends it down the purchase path.
                CourseCatDetailModel item = courses.get(position);
                openCourse(item.getId(), item.getTitle(), item.getIs_lock() == 1);
            }
        });
        banner.setOnBannerListener(this);
        // The header is added before init so that it is part of the adapter the list view
        // receives.
        adapter.addHeaderView(headView);
        superSmartRefreshPreLoadRecyclerView.init(new LinearLayoutManager(getContext()), adapter, this, this);

    }

    /**
     * 打开课程详情
     */

    private void openCourse(int id, String title, boolean purchase) {
        // Without a login, cancelToast is called and no request or dispatch happens.
        if (!UserPreference.getInstance().isLogin()) {
            cancelToast();
            return;
        }
        // Both branches require waitingPurchase to be false, so every tap is ignored while a popup
        // request is pending; it is cleared only in showSelectedCourses.
        if (purchase && !waitingPurchase) {
            showLoading();
            waitingPurchase = true;
            presenter.loadCoursePopup(id);
        } else if (!purchase && !waitingPurchase) {
            // For example, id 12 and title "Intro" produce the payload
            // {"article_id":12,"article_name":"Intro"} with type "business".
            FunctionDisPatchModel functionDisPatchModel = new FunctionDisPatchModel();
            functionDisPatchModel.setType("business");
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("article_id", id);
            jsonObject.addProperty("article_name", title);
            functionDisPatchModel.setJsonObjectString(jsonObject.toString());
            FunctionDispatcher.getInstance().dispatch(getCurrentActivity(), functionDisPatchModel);
        }
    }

    /**
     * 展示结果
     *
     * @param findSelectedCousesPopuWindowModel
     */
    public void showSelectedCourses(FindSelectedCousesPopuWindowModel findSelectedCousesPopuWindowModel) {
        // Each result builds a new popup, and the field then points to the newest one.
        selectedCoursesPopup = new CoursesPopupWindow(getCurrentActivity(), findSelectedCousesPopuWindowModel);
        selectedCoursesPopup.showPowuWindow();
        // 状态改变
        waitingPurchase = false;
        hideLoading();
    }

    @Override
    public void initData() {
        // One loading indicator covers both requests; only showCourses hides it, and showBanners
        // does not.
        showLoading();
        /**
         * 载入轮播图
         */
        presenter.loadCatThumbs();
        /**
         * 载入课程列表
         */
        presenter.loadCatDetail();
    }

    /**
     * 展示轮播图
     *
     * @param bannerList
     */
    public void showBanners(List<BannerBean> bannerList) {
        // Both lists are emptied and refilled from the same input, so index i in bannerImages and
        // index i in banners describe the same banner, which OnBannerClick relies on.
        bannerImages.clear();
        banners.clear();
        banners.addAll(bannerList);
        for (int i = 0; i < bannerList.size(); i++) {
            // Each pic path is passed through StringUtils.toApiUrl before the image adapter sees
            // it.
            bannerImages.add(StringUtils.toApiUrl(bannerList.get(i).getPic()));
        }
        // BannerImageAdapter was built with this same bannerImages list, so it only needs to be
        // told the contents changed.
        banner.getAdapter().notifyDataSetChanged();
    }

    /**
     * 展示课程数据
     *
     * @param courseCatDetailModelList
     */

    public void showCourses(List<CourseCatDetailModel> courseCatDetailModelList) {
        // hideLoading here closes the indicator opened in initData.
        superSmartRefreshPreLoadRecyclerView.finishLoadAndUpdateData(courseCatDetailModelList);
        hideLoading();
    }

    @Override
    public void onLoadMore() {
        // Load-more leaves the page index as it is, while onRefresh resets it first.
        presenter.loadCatDetail();
    }

    @Override
    public void onRefresh() {
        // The page index is reset to 1 before reloading, so a refresh starts again from the first
        // page.
        superSmartRefreshPreLoadRecyclerView.setPageIndex(1);
        presenter.loadCatDetail();
    }

    @Override
    public void OnBannerClick(Object data, int position) {
        // Taps that isFastClick flags are dropped before any dispatch.
        if (ClickUtils.isFastClick(getContext())) {
            return;
        }
        FunctionDisPatchModel pageDispatchModel = new FunctionDisPatchModel();
        // The dispatch type is the banner's pic_type, and the whole BannerBean is serialized with
        // Gson as the payload, so the position must index banners.
        pageDispatchModel.setType(banners.get(position).getPic_type());
        pageDispatchModel.setJsonObjectString(new Gson().toJson(banners.get(position)));
        FunctionDispatcher.getInstance().dispatch(getCurrentActivity(), pageDispatchModel);
    }

    /**
     * Nothing in this class passes categoryId or sortType to the presenter; outside code reads
     * them only through these getters.
     */
    public int getCategoryId() {
        return categoryId;
    }

    public int getSortType() {
        return sortType;
    }

    /**
     * Gives outside code the bound list view, which is null once the binding has been released.
     */
    public SuperSmartRefreshPreLoadRecyclerView getRecyclerView() {
        return superSmartRefreshPreLoadRecyclerView;
    }

}
