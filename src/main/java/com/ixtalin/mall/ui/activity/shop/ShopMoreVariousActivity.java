/*
 * Shows one merchandise category as a paged list with a header holding a banner carousel, a
 * category icon and a title, and opens goods or banner targets when tapped. onCreate reads the
 * required integer type and optional name from the intent, then init() drives the base class into
 * initView (build adapter, header, listeners) and initData (first presenter request). Every page
 * the presenter returns comes back through showData, which fills the header only on the first call
 * and then hands the list to the refresh view. Later pages are requested again through onLoadMore
 * with the same type.
 */
package com.ixtalin.mall.ui.activity.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseActivity;
import com.ixtalin.mall.model.home.BannerBean;
import com.ixtalin.mall.model.shop.JumpShopModel;
import com.ixtalin.mall.model.shop.ShopMoreVariousBean;
import com.ixtalin.mall.model.shop.ShopMoreVariousModel;
import com.ixtalin.mall.model.undefinition.FunctionDisPatchModel;
import com.ixtalin.mall.presenter.shop.ShopMoreVariousPresenter;
import com.ixtalin.mall.ui.adapter.BannerImageAdapter;
import com.ixtalin.mall.ui.adapter.shop.ShopMoreVariousAdapter;
import com.ixtalin.mall.utils.FunctionDispatcher;
import com.ixtalin.utilslibrary.ClickUtils;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.SuperSmartRefreshPreLoadRecyclerView;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.listeners.OnMALoadMoreListener;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.util.BannerUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own load-more listener for the list and its own click listener for the banner.
 */
public class ShopMoreVariousActivity extends BaseActivity implements OnMALoadMoreListener, OnBannerListener {


    @BindView(R.id.shop_more_various_super_smart_refhresh_preload_recyclerview)
    SuperSmartRefreshPreLoadRecyclerView superSmartRefreshPreLoadRecyclerView;
    /**
     * Held here as well as returned to the base class, so loads can be started from initData and
     * onLoadMore.
     */
    private ShopMoreVariousPresenter presenter;
    /**
     * Built in initView over the items list, so items is what the refresh view fills and what
     * click positions index.
     */
    private ShopMoreVariousAdapter adapter;

    /** banner */
    private Banner headerBanner;
    /** type */
    private int type;
    /**
     * Intent key for the required category type; a missing or non-positive value makes onCreate
     * throw.
     */
    public static final String EXTRA_TYPE = "type";

    /** 名称*/
    private TextView headerNameView;

    private String typeName;
    /**
     * Intent key for the optional display name, used as page title and header text when non-empty.
     */
    public static final String EXTRA_TYPE_NAME = "typName";

    /** banner - images */
    private List<String> bannerImageUrls = new ArrayList<>();
    /**
     * Banner beans kept index for index with bannerImageUrls, so a carousel position also picks
     * the bean to dispatch.
     */
    private List<BannerBean> banners = new ArrayList<>();

    private List<ShopMoreVariousModel> items = new ArrayList<>();

    @Override
    protected BasePresenter createPresenter() {
        // Assigns the presenter field as a side effect, which initData and onLoadMore depend on.
        return newPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 0 when absent, which the check below rejects.
        type = getIntent().getIntExtra(EXTRA_TYPE, 0);
        typeName = getIntent().getStringExtra(EXTRA_TYPE_NAME);

        // Fails before init(), so no view or request is ever set up with an invalid type.
        if(type<=0){
            throw new IllegalStateException("type 不可以为空");
        }

        init();

        if (!StringUtils.isEmpty(typeName)) {
            setTitleHeader(typeName);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_more_various;
    }

    protected ShopMoreVariousPresenter newPresenter() {
        presenter = new ShopMoreVariousPresenter();
        return presenter;
    }

    /** 记录是不是第一次 */
    private boolean firstLoad = true;

    @Override
    protected void initView() {
        setImmersionBarTextDark(headerViewLayout, true, 0);

        showFloatButtons(this, "ShopMoreVariousActivity");

        // Adapter mode is 1 for types below 4 and 2 otherwise, for example type 3 gives 1 and type
        // 4 gives 2.
        adapter = new ShopMoreVariousAdapter(this, (type < 4) ? 1 : 2, items);
        superSmartRefreshPreLoadRecyclerView.init(
                new LinearLayoutManager(this),
                adapter,
                null,
                this);

        // Inflated against the recycler view with attach false, so it takes list layout params but
        // is added only as an adapter header below.
        View headerView = getLayoutInflater().inflate(
                R.layout.header_shop_more_various,
                superSmartRefreshPreLoadRecyclerView.getRecyclerView(),
                false);

        headerBanner = headerView.findViewById(R.id.header_shop_more_various_banner);
        headerNameView = headerView.findViewById(R.id.tv_header_shop_more_various_name);
        ImageView headerImageView = headerView.findViewById(R.id.iv_header_shop_more_various);

        // Types 1 to 4 each pick a header icon; any other positive type leaves the image as
        // inflated.
        if (type == 1) {
            headerImageView.setImageDrawable(ResourceUtils.getDrawable(this, R.drawable.icon_recommended));
        } else if (type == 2) {
            headerImageView.setImageDrawable(ResourceUtils.getDrawable(this, R.drawable.icon_top_list));
        } else if (type == 3) {
            headerImageView.setImageDrawable(ResourceUtils.getDrawable(this, R.drawable.icon_first_list));
        } else if (type == 4) {
            headerImageView.setImageDrawable(ResourceUtils.getDrawable(this, R.drawable.icon_new_product));
        }

        // The adapter is built on the still-empty URL list, which showData fills and then
        // notifies.
        headerBanner.setAdapter(new BannerImageAdapter(this, bannerImageUrls));
        headerBanner.setIndicator(new RectangleIndicator(this));
        headerBanner.setIndicatorNormalWidth(BannerUtils.dp2px(12));
        headerBanner.setIndicatorSpace(BannerUtils.dp2px(4));
        headerBanner.setIndicatorRadius(0);
        headerBanner.setOnBannerListener(this);

        adapter.addHeaderView(headerView);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Repeated taps within the throttle window are ignored, so one goods page opens.
                if (ClickUtils.isFastClick(ShopMoreVariousActivity.this)) {
                    return;
                }

                ShopMoreVariousModel item = items.get(position);
                FunctionDisPatchModel dispatchModel = new FunctionDisPatchModel();
                dispatchModel.setType("goods");
                JumpShopModel jumpShopModel = new JumpShopModel();
                jumpShopModel.setGoods_id(String.valueOf(item.getId()));
                // Activity fields are added only when an activity exists with a non-empty type and
                // a positive id; an id of 0 sends goods_id alone.
                if (item.getActivity() != null && !StringUtils.isEmpty(item.getActivity().getType()) && item.getActivity().getId() > 0) {
                    jumpShopModel.setActivity_id(String.valueOf(item.getActivity().getId()));
                    jumpShopModel.setActivity_type(item.getActivity().getType());
                }
                // The dispatcher receives the target as type "goods" plus a JSON string of the
                // goods and activity ids.
                dispatchModel.setJsonObjectString(new Gson().toJson(jumpShopModel));

                FunctionDispatcher.getInstance().dispatch(ShopMoreVariousActivity.this, dispatchModel);

            }
        });
    }

    @Override
    public void initData() {
        // The loading indicator shown here is hidden again in showData.
        showLoading();
        presenter.loadGroomList(type);
    }

    /**
     * 显示数据
     */
    public void showData(ShopMoreVariousBean data) {
        // Header fields come from the first response only; later pages skip this block, so banners
        // are never appended twice and stay aligned with their URLs.
        if (firstLoad) {
            if (!StringUtils.isEmpty(typeName)) {
                headerNameView.setText(typeName);
            }
            // With a null or empty banner list the carousel is hidden for the rest of the screen's
            // life.
            if (data.getBanner() != null && data.getBanner().size() > 0) {
                banners.addAll(data.getBanner());
                for (BannerBean bean : data.getBanner()) {
                    // Each banner picture is turned into a full URL before being handed to the
                    // carousel.
                    bannerImageUrls.add(StringUtils.toApiUrl(bean.getPic()));
                }
                headerBanner.getAdapter().notifyDataSetChanged();
            } else {
                headerBanner.setVisibility(View.GONE);
            }
            firstLoad = false;
        }
        // Runs on every response, the first page as well as load-more pages.
        superSmartRefreshPreLoadRecyclerView.finishLoadAndUpdateData(data.getList());
        hideLoading();
    }

    @Override
    public void OnBannerClick(Object data, int position) {
        if (ClickUtils.isFastClick(this)) {
            return;
        }

        FunctionDisPatchModel functionDisPatchModel = new FunctionDisPatchModel();
        // The carousel position indexes banners directly; the bean's pic_type picks the dispatch
        // route and the whole bean goes along as JSON.
        functionDisPatchModel.setType(banners.get(position).getPic_type());
        functionDisPatchModel.setJsonObjectString(new Gson().toJson(banners.get(position)));
        FunctionDispatcher.getInstance().dispatch(this, functionDisPatchModel);
    }

    @Override
    public void onLoadMore() {
        // Same request as the first load; the call takes no page argument.
        presenter.loadGroomList(type);
    }

    /**
     * getter
     */
    public SuperSmartRefreshPreLoadRecyclerView getRecyclerView() {
        return superSmartRefreshPreLoadRecyclerView;
    }
}
