/*
 * Shows member levels in a header banner, the upgrade tasks of the selected level below it, and a
 * two-column list of recommended goods that requests more items on scroll. initData asks the
 * presenter for the levels and the hot products. onMemberLevelLoaded, showTaskProgress and
 * showRecommendedList take the loaded data. Swiping the banner reloads the tasks for that level,
 * and tapping a product builds a goods jump model that is passed to FunctionDispatcher. The
 * banner, the task list and the requirement text all live in one header view added to the product
 * adapter.
 */
package com.ixtalin.mall.ui.activity.user;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseActivity;
import com.ixtalin.mall.model.personal.MemberLevel;
import com.ixtalin.mall.model.personal.Recommended;
import com.ixtalin.mall.model.shop.JumpShopModel;
import com.ixtalin.mall.model.undefinition.FunctionDisPatchModel;
import com.ixtalin.mall.presenter.user.MemberCenterPresenter;
import com.ixtalin.mall.ui.adapter.personal.MemberCenterUpgradeBannerAdapter;
import com.ixtalin.mall.ui.adapter.personal.RecommendedAdapter;
import com.ixtalin.mall.ui.adapter.personal.TaskListAdapter;
import com.ixtalin.mall.utils.FunctionDispatcher;
import com.ixtalin.utilslibrary.ClickUtils;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.SuperSmartRefreshPreLoadRecyclerView;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.adapter.decoration.common.BaseQuickGlidLayoutSpaceItemDecorationV2;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.listeners.OnMALoadMoreListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;
import com.youth.banner.transformer.AlphaPageTransformer;
import com.youth.banner.util.BannerUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   :会员中心
 * </pre>
 */

public class MemberCenterActivity extends BaseActivity implements OnMALoadMoreListener, OnPageChangeListener {
    /**
     * The same list instance is given to the banner adapter and to setDatas, so its index matches
     * the banner page that onPageSelected receives.
     */
    private List<MemberLevel.ListBean> memberLevels = new ArrayList<>();        //会员等级
    private MemberCenterPresenter presenter;
    private TaskListAdapter taskAdapter;
    /**
     * Shared with taskAdapter. showTaskProgress refills it in place and then notifies the adapter,
     * so the list must not be replaced.
     */
    private List<MemberLevel.TaskBean.TaskInfo> taskList = new ArrayList<>();   //升级任务
    private Banner headerBanner;                                                //头部轮磁图
    private RecyclerView taskRecyclerView;
    /**
     * onItemClick looks up the tapped product in this list by the click position.
     */
    private List<Recommended> recommendedList = new ArrayList<>();              //商品推荐数据
    /**
     * Spacing of 15 and 15 with a span count of 2, the same as the grid's column count.
     */
    private BaseQuickGlidLayoutSpaceItemDecorationV2 recommendedDecoration = new BaseQuickGlidLayoutSpaceItemDecorationV2(15, 15, 2); //商品间隔空格
    @BindView(R.id.activity_member_center_superrefresh_recommend)
    public SuperSmartRefreshPreLoadRecyclerView superSmartRefreshPreLoadRecyclerView;
    private TextView requirementView;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * 创建 mvp
     */
    protected MemberCenterPresenter newPresenter() {
        this.presenter = new MemberCenterPresenter();
        return this.presenter;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    protected void initView() {
        setHeaderViewBackColor(ResourceUtils.getColor(this, R.color.gray_232323));
        setTitleHeader(ResourceUtils.getString(this, R.string.activity_member_center));
        taskAdapter = new TaskListAdapter(this, R.layout.item_task_list, taskList);
        RecommendedAdapter adapter = new RecommendedAdapter(this, R.layout.item_recommended, recommendedList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        superSmartRefreshPreLoadRecyclerView.setShowEmptyView(false);
        // Passing this as the last argument registers this activity as the load-more listener, so
        // onLoadMore is where further pages are requested.
        superSmartRefreshPreLoadRecyclerView.init(gridLayoutManager, adapter, null, this);
        superSmartRefreshPreLoadRecyclerView.getRecyclerView().addItemDecoration(recommendedDecoration);
        // Inflated with the RecyclerView as its parent but not attached, so its layout params suit
        // the list. It is then added as the adapter header below.
        View inflate = getLayoutInflater().inflate(R.layout.activity_member_center_head, superSmartRefreshPreLoadRecyclerView.getRecyclerView(), false);
        headerBanner = inflate.findViewById(R.id.memeber_center_header_banner);
        // Auto loop is off, so pages change only on swipe. This activity listens for page changes
        // so it can load that level's tasks.
        headerBanner.setAdapter(new MemberCenterUpgradeBannerAdapter(memberLevels, this))
                .isAutoLoop(false)
                .setBannerRound(BannerUtils.dp2px(5))
                .addOnPageChangeListener(this);
        headerBanner.setBannerGalleryEffect(18, 10);
        headerBanner.addPageTransformer(new AlphaPageTransformer());
        taskRecyclerView = inflate.findViewById(R.id.activity_member_center_rl_task);
        requirementView = inflate.findViewById(R.id.activity_member_center_tv_requirement);
        taskRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        taskRecyclerView.setAdapter(taskAdapter);
        adapter.addHeaderView(inflate);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int position) {
                if (ClickUtils.isFastClick(MemberCenterActivity.this)) return;
                Recommended recommended = recommendedList.get(position);
                FunctionDisPatchModel model = new FunctionDisPatchModel();
                model.setType("goods");
                JumpShopModel shopModel = new JumpShopModel();
                shopModel.setGoods_id(String.valueOf(recommended.getId()));
                // Activity ids are added only when the product has an activity with a non-empty
                // type and an id above 0; otherwise the jump carries just the goods id.
                if (recommended.getActivity() != null && !StringUtils.isEmpty(recommended.getActivity().getType()) && recommended.getActivity().getId() > 0) {
                    shopModel.setActivity_id(String.valueOf(recommended.getActivity().getId()));
                    shopModel.setActivity_type(recommended.getActivity().getType());
                }
                // The shop model travels inside the dispatch model as a JSON string made by Gson.
                model.setJsonObjectString(new Gson().toJson(shopModel));
                FunctionDispatcher.getInstance().dispatch(MemberCenterActivity.this, model);
            }
        });
    }

    @Override
    public void initData() {
        // Both requests start together, while tasks are requested only after the levels arrive.
        presenter.checkMemberLevel();
        presenter.loadHotProducts();
    }

    public void onMemberLevelLoaded(MemberLevel model) {
        // Ignores a null model or an empty list, but getList must not return null when the model
        // is present.
        if (model != null && model.getList().size() > 0) {
            // Appends to the existing levels rather than replacing them, then loads the tasks for
            // the level at index 0.
            memberLevels.addAll(model.getList());
            headerBanner.setDatas(memberLevels);
            presenter.loadTask(String.valueOf(model.getList().get(0).getId()));
        }
    }

    public void showTaskProgress(MemberLevel.TaskBean taskBean) {
        taskList.clear();
        // Builds reached/total text and colours only the leading count. For example, a reach count
        // of 2 with 5 tasks gives "2/5", and the span covers characters 0 to 1, the length of "2".
        String str = String.format("%s/%s", taskBean.getReach_count(), taskBean.getTask().size());
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ResourceUtils.getColor(this, R.color.yellow_FFAE06));
        Spannable spannable = new SpannableString(str);
        spannable.setSpan(foregroundColorSpan, 0, String.valueOf(taskBean.getReach_count()).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        requirementView.setText(spannable);
        taskList.addAll(taskBean.getTask());
        taskAdapter.notifyDataSetChanged();
        // Hides the loading indicator that onPageSelected shows before it requests a level's
        // tasks.
        hideLoading();
    }

    public void showRecommendedList(List<Recommended> recommendedList) {
        superSmartRefreshPreLoadRecyclerView.finishLoadAndUpdateData(recommendedList);
        hideLoading();
    }

    @Override
    public void onLoadMore() {
        presenter.loadHotProducts();
    }

    public SuperSmartRefreshPreLoadRecyclerView getRecommendedListView() {
        return superSmartRefreshPreLoadRecyclerView;
    }
    //===================================================================PageListener============================================================

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Shows loading until showTaskProgress hides it. The page index goes straight into
        // memberLevels, which holds the banner's data in the same order.
        showLoading();
        presenter.loadTask(String.valueOf(memberLevels.get(position).getId()));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onDestroy() {
        if (this.headerBanner != null) {
            // Destroys the banner before the base class tears down, and skips it if initView never
            // created it.
            this.headerBanner.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_center;
    }
}
