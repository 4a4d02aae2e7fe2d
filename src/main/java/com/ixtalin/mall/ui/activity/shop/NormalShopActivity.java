/*
 * Shows one shop partition: a banner carousel above a two-column product grid that pages through
 * SuperSmartRefreshPreLoadRecyclerView and can be sorted by price, sales or newness. onCreate
 * reads the partition tag and name from the intent, and initData asks NormalShopPresenter for the
 * banners and the first product page using the three sort fields. Each sort header changes those
 * fields, resets the page index to 1 and reloads, and onLoadMore reuses the same fields for later
 * pages. When a first page comes back empty, showProductList requests hot products instead.
 * showEmptyList puts emptyAdapter into the grid, and showProductList swaps productAdapter back in
 * once products arrive.
 */
package com.ixtalin.mall.ui.activity.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseActivity;
import com.ixtalin.mall.model.home.BannerBean;
import com.ixtalin.mall.model.shop.JumpShopModel;
import com.ixtalin.mall.model.shop.ProductCategoryModel;
import com.ixtalin.mall.model.shop.ShopCarEmptyModel;
import com.ixtalin.mall.model.undefinition.FunctionDisPatchModel;
import com.ixtalin.mall.presenter.shop.NormalShopPresenter;
import com.ixtalin.mall.ui.adapter.BannerImageAdapter;
import com.ixtalin.mall.ui.adapter.shop.NormalAdapter;
import com.ixtalin.mall.ui.adapter.shop.ShopCarEmptyAdapter;
import com.ixtalin.mall.utils.FunctionDispatcher;
import com.ixtalin.utilslibrary.ClickUtils;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.SuperSmartRefreshPreLoadRecyclerView;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.adapter.decoration.common.GridLayoutSpaceItemDecoration;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.listeners.OnMALoadMoreListener;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.util.BannerUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered with its own views, so it serves as the sort headers' click listener, the grid's
 * load-more listener and the banner's click listener.
 */
public class NormalShopActivity extends BaseActivity implements View.OnClickListener, OnMALoadMoreListener, OnBannerListener {

    /**
     * Intent extra key for the partition tag. onCreate throws IllegalStateException when this
     * extra is missing or empty, and the tag goes with every banner and product request.
     */
    public static final String PARTITION_TAG_KEY = "partition_tag";

    /**
     * Intent extra key for the header title; when the extra is empty the title is left as it is.
     */
    public static final String PARTITION_NAME_KEY = "partition_name";

    /**
     * Descending order as sent to the presenter; a header in this state shows the red up arrow.
     */
    public static final String DESC_VALUE = "desc";

    /**
     * Ascending order; the only state that shows the red down arrow.
     */
    public static final String ASC_VALUE = "asc";

    /**
     * Starting value of both sort fields; the first tap on a header moves it to DESC_VALUE.
     */
    public static final String UN_CHOSE_VALUE = "unChose";

    private NormalShopPresenter presenter;

    @BindView(R.id.normal_shop_banner)
    Banner banner;

    @BindView(R.id.tv_product_category_news)
    TextView tvNews;

    @BindView(R.id.iv_product_category_slices_price_direction)
    ImageView ivPriceDirection;

    @BindView(R.id.iv_product_category_slices_salese_direction)
    ImageView ivSalseDirection;

    @BindView(R.id.product_category_supresmart_rrefresh_preload_recyclerview)
    SuperSmartRefreshPreLoadRecyclerView superSmartRefreshPreLoadRecyclerView;

    private View emptyHeaderView;

    private ShopCarEmptyAdapter emptyAdapter;

    private List<BannerBean> bannerList = new ArrayList<>();

    private List<ProductCategoryModel> productList = new ArrayList<>();

    /**
     * Built on productList, so the click handler and the sort guards read the same list the grid
     * was given.
     */
    private NormalAdapter productAdapter = new NormalAdapter(productList, this);

    /**
     * Cycles unChose, desc, asc, desc, asc on repeated price taps. Only the sales, news or name
     * headers, or showEmptyList, bring it back to unChose.
     */
    private String priceSortState = UN_CHOSE_VALUE; // desc, asc or unChose

    private String salesSortState = UN_CHOSE_VALUE;  // desc, asc or unChose

    private int newsSortState = 0;  //  0 为否，1为是

    /**
     * Added once in initView to the product adapter's RecyclerView.
     */
    private GridLayoutSpaceItemDecoration itemDecoration = new GridLayoutSpaceItemDecoration(15, 2);

    /**
     * Backing list of emptyAdapter; its click handler reads items from it by position.
     */
    private List<ShopCarEmptyModel> emptyModelList = new ArrayList<>();

    private String partitionTag;

    private String partitionName;

    @Override
    protected BasePresenter createPresenter() {
        // Returns the instance that initPresenter also keeps in the presenter field, so the base
        // class and this activity share one presenter.
        return initPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        partitionTag = getIntent().getStringExtra(PARTITION_TAG_KEY);
        partitionName = getIntent().getStringExtra(PARTITION_NAME_KEY);
        // The tag is checked before init runs, and a missing tag throws rather than loading an
        // unfiltered shop.
        if (StringUtils.isEmpty(partitionTag)) {
            throw new IllegalStateException("partitionTag 不可以为空");
        }
        init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_normal_shop;
    }

    protected NormalShopPresenter initPresenter() {
        presenter = new NormalShopPresenter();
        return presenter;
    }

    @Override
    protected void initView() {
        if (!StringUtils.isEmpty(partitionName)) {
            setTitleHeader(partitionName);
        }
        // Inflated against the recycler view with attachToRoot false, so it takes that parent's
        // layout params but is attached only as the adapter header.
        emptyHeaderView = getLayoutInflater().inflate(R.layout.view_shopping_car_header_empty, superSmartRefreshPreLoadRecyclerView, false);
        emptyAdapter = new ShopCarEmptyAdapter(NormalShopActivity.this, R.layout.item_shopping_car_empty, emptyModelList);
        emptyAdapter.addHeaderView(emptyHeaderView);
        emptyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int position) {
                // The position indexes emptyModelList directly.
                ShopCarEmptyModel shopCarEmptyModel = emptyModelList.get(position);
                FunctionDisPatchModel functionDisPatchModel = new FunctionDisPatchModel();
                functionDisPatchModel.setType("goods");
                JumpShopModel jumpShopModel = new JumpShopModel();
                jumpShopModel.setGoods_id(String.valueOf(shopCarEmptyModel.getId()));
                // Activity fields are added only when the activity exists, has a non-empty type
                // and has an id above 0. For example, an activity with id 0 sends just goods_id.
                if (shopCarEmptyModel.getActivity() != null && !StringUtils.isEmpty(shopCarEmptyModel.getActivity().getType()) && shopCarEmptyModel.getActivity().getId() > 0) {
                    jumpShopModel.setActivity_id(String.valueOf(shopCarEmptyModel.getActivity().getId()));
                    jumpShopModel.setActivity_type(shopCarEmptyModel.getActivity().getType());
                }
                // The dispatcher receives type "goods" plus the JumpShopModel serialized as JSON.
                functionDisPatchModel.setJsonObjectString(new Gson().toJson(jumpShopModel));
                FunctionDispatcher.getInstance().dispatch(NormalShopActivity.this, functionDisPatchModel);
            }
        });
        productAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int position) {
                FunctionDisPatchModel functionDisPatchModel = new FunctionDisPatchModel();
                functionDisPatchModel.setType("goods");
                JumpShopModel jumpShopModel = new JumpShopModel();
                // Same payload as the empty-list handler, but built from productList at the
                // clicked position.
                jumpShopModel.setGoods_id(String.valueOf(productList.get(position).getId()));
                if (productList.get(position).getActivity() != null && !StringUtils.isEmpty(productList.get(position).getActivity().getType()) && productList.get(position).getActivity().getId() > 0) {
                    jumpShopModel.setActivity_id(String.valueOf(productList.get(position).getActivity().getId()));
                    jumpShopModel.setActivity_type(productList.get(position).getActivity().getType());
                }
                functionDisPatchModel.setJsonObjectString(new Gson().toJson(jumpShopModel));
                FunctionDispatcher.getInstance().dispatch(NormalShopActivity.this, functionDisPatchModel);
            }
        });
        // Two-column grid showing productAdapter, with this activity passed as the listener.
        superSmartRefreshPreLoadRecyclerView.init(new GridLayoutManager(NormalShopActivity.this, 2), productAdapter, null, this);
        productAdapter.getRecyclerView().addItemDecoration(itemDecoration);
    }

    @Override
    public void initData() {
        presenter.loadBanners(partitionTag);
        // The first request carries unChose for both sorts and 0 for news.
        presenter.loadProducts(priceSortState, salesSortState, newsSortState, partitionTag);
    }

    @OnClick({R.id.ll_product_category_price, R.id.ll_product_category_sales, R.id.tv_product_category_news, R.id.tv_product_category_name})
    @Override
    public void onClick(View v) {

        // Rapid repeat taps are dropped before any sort state changes.
        if (ClickUtils.isFastClick(NormalShopActivity.this)) return;

        switch (v.getId()) {
            case R.id.ll_product_category_price:
                // Sorting works only while products are shown. In the hot-product fallback
                // productList has been cleared, so a tap does nothing.
                if (productList.size() > 0) {
                    showLoading();
                    // A new sort must start again from the first page.
                    superSmartRefreshPreLoadRecyclerView.setPageIndex(1);
                    // For example, the first tap turns unChose into desc and shows the red up
                    // arrow; the next tap gives asc and the red down arrow.
                    if (priceSortState.equals(UN_CHOSE_VALUE)) {
                        priceSortState = DESC_VALUE;
                    } else if (priceSortState.equals(DESC_VALUE)) {
                        priceSortState = ASC_VALUE;
                    } else if (priceSortState.equals(ASC_VALUE)) {
                        priceSortState = DESC_VALUE;
                    }
                    if (priceSortState.equals(ASC_VALUE)) {
                        ivPriceDirection.setImageDrawable(ResourceUtils.getDrawable(NormalShopActivity.this, R.drawable.icon_slices_red_bottom));
                    } else {
                        ivPriceDirection.setImageDrawable(ResourceUtils.getDrawable(NormalShopActivity.this, R.drawable.icon_slices_red_top));
                    }
                    // Sales is sent as "" so only the price sort applies; salesSortState is cleared
                    // too so later pages use the same sort.
                    salesSortState = UN_CHOSE_VALUE;
                    ivSalseDirection.setImageDrawable(ResourceUtils.getDrawable(NormalShopActivity.this, R.drawable.icon_slices_gray));
                    presenter.loadProducts(priceSortState, "", newsSortState, partitionTag);
                }
                break;
            case R.id.ll_product_category_sales:
                if (productList.size() > 0) {
                    showLoading();
                    superSmartRefreshPreLoadRecyclerView.setPageIndex(1);
                    if (salesSortState.equals(UN_CHOSE_VALUE)) {
                        salesSortState = DESC_VALUE;
                    } else if (salesSortState.equals(DESC_VALUE)) {
                        salesSortState = ASC_VALUE;
                    } else if (salesSortState.equals(ASC_VALUE)) {
                        salesSortState = DESC_VALUE;
                    }
                    if (salesSortState.equals(ASC_VALUE)) {
                        ivSalseDirection.setImageDrawable(ResourceUtils.getDrawable(NormalShopActivity.this, R.drawable.icon_slices_red_bottom));
                    } else {
                        ivSalseDirection.setImageDrawable(ResourceUtils.getDrawable(NormalShopActivity.this, R.drawable.icon_slices_red_top));
                    }
                    // Mirrors the price case: price is cleared, its arrow is grayed, and it is
                    // sent as "".
                    priceSortState = UN_CHOSE_VALUE;
                    ivPriceDirection.setImageDrawable(ResourceUtils.getDrawable(NormalShopActivity.this, R.drawable.icon_slices_gray));
                    presenter.loadProducts("", salesSortState, newsSortState, partitionTag);
                }

                break;
            case R.id.tv_product_category_news:
                if (productList.size() > 0) {
                    showLoading();
                    superSmartRefreshPreLoadRecyclerView.setPageIndex(1);
                    // Toggling news clears both sort fields, so the request carries only the news
                    // flag.
                    priceSortState = UN_CHOSE_VALUE;
                    salesSortState = UN_CHOSE_VALUE;
                    if (newsSortState == 0) {
                        newsSortState = 1;
                        tvNews.setTextColor(ResourceUtils.getColor(NormalShopActivity.this, R.color.red_FC4141));
                    } else {
                        tvNews.setTextColor(ResourceUtils.getColor(NormalShopActivity.this, R.color.black_282828));
                        newsSortState = 0;
                    }
                    presenter.loadProducts(priceSortState, salesSortState, newsSortState, partitionTag);
                }
                break;
            case R.id.tv_product_category_name:
                // The reset header. Unlike the others it runs even when productList is empty,
                // restoring every default and reloading page 1.
                showLoading();
                superSmartRefreshPreLoadRecyclerView.setPageIndex(1);
                ivPriceDirection.setImageDrawable(ResourceUtils.getDrawable(NormalShopActivity.this, R.drawable.icon_slices_gray));
                ivSalseDirection.setImageDrawable(ResourceUtils.getDrawable(NormalShopActivity.this, R.drawable.icon_slices_gray));
                tvNews.setTextColor(ResourceUtils.getColor(NormalShopActivity.this, R.color.black_282828));
                newsSortState = 0;
                priceSortState = UN_CHOSE_VALUE;
                salesSortState = UN_CHOSE_VALUE;
                presenter.loadProducts(priceSortState, salesSortState, newsSortState, partitionTag);
                break;
        }
    }

    public void showBanners(List<BannerBean> bannerBeans) {
        // Appends rather than replaces, so the URL list is built from every banner received so
        // far, and OnBannerClick positions match the order of that list.
        bannerList.addAll(bannerBeans);
        List<String> bannerStringList = new ArrayList<>();
        for (BannerBean bannerBean : bannerList) {
            // Each banner's pic value is passed through StringUtils.toApiUrl before reaching the
            // image adapter.
            bannerStringList.add(StringUtils.toApiUrl(bannerBean.getPic()));
        }
        banner.setAdapter(new BannerImageAdapter(NormalShopActivity.this, bannerStringList));
        banner.setIndicator(new RectangleIndicator(NormalShopActivity.this));
        banner.setIndicatorNormalWidth(BannerUtils.dp2px(12));
        banner.setIndicatorSpace(BannerUtils.dp2px(4));
        banner.setIndicatorRadius(0);
        banner.setOnBannerListener(NormalShopActivity.this);
    }

    public void showProductList(List<ProductCategoryModel> datas) {
        // Only an empty first page triggers the fallback: productList is cleared and hot products
        // are requested, and hideLoading is not called on this branch.
        if (datas.size() <= 0 && superSmartRefreshPreLoadRecyclerView.getPageIndex() == 1 && (datas == null || datas.size() <= 0)) {
            productList.clear();
            presenter.loadHotProducts();
        } else {
            // Returning from the fallback resets the page index to 1 and puts productAdapter back
            // before the new data is applied.
            if (superSmartRefreshPreLoadRecyclerView.getAdapter() instanceof ShopCarEmptyAdapter) {
                superSmartRefreshPreLoadRecyclerView.setPageIndex(1);
                superSmartRefreshPreLoadRecyclerView.init(new GridLayoutManager(NormalShopActivity.this, 2), productAdapter, null, this);
            }
            // hideLoading runs only after data reaches the list.
            superSmartRefreshPreLoadRecyclerView.finishLoadAndUpdateData(datas);
            hideLoading();
        }
    }

    public void showEmptyList(List<ShopCarEmptyModel> shopCarEmptyModels) {
        // The switch to emptyAdapter and the reset of sorts and icons happen only when another
        // adapter, or none, is showing. Later hot-product pages skip this block.
        if (superSmartRefreshPreLoadRecyclerView.getAdapter() == null || !(superSmartRefreshPreLoadRecyclerView.getAdapter() instanceof ShopCarEmptyAdapter)) {
            productList.clear();
            GridLayoutManager gridLayoutManager = new GridLayoutManager(NormalShopActivity.this, 2);
            superSmartRefreshPreLoadRecyclerView.setPageIndex(1);
            superSmartRefreshPreLoadRecyclerView.init(gridLayoutManager, emptyAdapter, null, this);
            // The sort headers are cleared because there are no products to sort while hot
            // products are shown.
            priceSortState = UN_CHOSE_VALUE;
            newsSortState = 0;
            salesSortState = UN_CHOSE_VALUE;
            ivPriceDirection.setImageDrawable(ResourceUtils.getDrawable(NormalShopActivity.this, R.drawable.icon_slices_gray));
            ivSalseDirection.setImageDrawable(ResourceUtils.getDrawable(NormalShopActivity.this, R.drawable.icon_slices_gray));
            tvNews.setTextColor(ResourceUtils.getColor(NormalShopActivity.this, R.color.black_282828));
        }
        // The header appears only when there are items. It is re-added if an earlier empty result
        // removed it, and the count check keeps it from being added twice.
        if (shopCarEmptyModels != null && shopCarEmptyModels.size() > 0) {
            if (emptyAdapter.getHeaderLayoutCount() <= 0) {
                emptyAdapter.addHeaderView(emptyHeaderView);
            }
        } else {
            emptyAdapter.removeHeaderView(emptyHeaderView);
        }
        // Pages of hot products go through the same paging call as regular products.
        superSmartRefreshPreLoadRecyclerView.finishLoadAndUpdateData(shopCarEmptyModels);
        hideLoading();
    }

    @Override
    public void OnBannerClick(Object data, int position) {
        if (ClickUtils.isFastClick(NormalShopActivity.this)) return;
        // The position indexes bannerList, which keeps the order used to build the carousel's URL
        // list.
        if (bannerList.get(position) != null) {
            FunctionDisPatchModel functionDisPatchModel = new FunctionDisPatchModel();
            // The dispatch type comes from the banner's pic_type, and the whole banner is sent as
            // JSON.
            functionDisPatchModel.setType(bannerList.get(position).getPic_type());
            functionDisPatchModel.setJsonObjectString(new Gson().toJson(bannerList.get(position)));
            FunctionDispatcher.getInstance().dispatch(NormalShopActivity.this, functionDisPatchModel);
        }
    }

    public SuperSmartRefreshPreLoadRecyclerView getRecyclerView() {
        return superSmartRefreshPreLoadRecyclerView;
    }

    @Override
    public void onLoadMore() {
        // An empty productList means the grid is showing hot products, so the next hot-product
        // page is requested. Otherwise the partition's next page uses the current sort fields.
        if (productList.size() <= 0) {
            presenter.loadHotProducts();
        } else {
            presenter.loadProducts(priceSortState, salesSortState, newsSortState, partitionTag);
        }
    }
}
