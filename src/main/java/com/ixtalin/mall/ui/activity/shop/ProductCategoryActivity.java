/*
 * Shows a paged product list for a category id or a search keyword, sortable by price, sales or
 * newest, and falls back to a list of recommended items when the first page comes back empty. Each
 * query goes through presenter.loadProducts with the current priceSort, salesSort, searchedKeyword
 * and newsSort. Load-more reuses those same fields, so every click handler updates them before it
 * requests data. showProductList and showEmptyList receive the loaded lists. Each one
 * re-initialises the refresh view with productAdapter or emptyAdapter, depending on which adapter
 * is attached at that moment.
 */
package com.ixtalin.mall.ui.activity.shop;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseActivity;
import com.ixtalin.mall.model.shop.JumpShopModel;
import com.ixtalin.mall.model.shop.ProductCategoryModel;
import com.ixtalin.mall.model.shop.ShopCarEmptyModel;
import com.ixtalin.mall.model.undefinition.FunctionDisPatchModel;
import com.ixtalin.mall.presenter.shop.ProductCategoryPresenter;
import com.ixtalin.mall.ui.adapter.shop.ProductCateGoryAdapter;
import com.ixtalin.mall.ui.adapter.shop.ShopCarEmptyAdapter;
import com.ixtalin.mall.utils.FunctionDispatcher;
import com.ixtalin.utilslibrary.ClickUtils;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.utilslibrary.keyboard.KeyboardUtils;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.SuperSmartRefreshPreLoadRecyclerView;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.adapter.decoration.common.GridLayoutSpaceItemDecoration;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.listeners.OnMALoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class ProductCategoryActivity extends BaseActivity implements View.OnClickListener, OnMALoadMoreListener {
    public static final String EXTRA_SID = "sid"; // 栏目分类Sid, keyWorld 为空时必传
    public static final String EXTRA_KEY_WORLD = "keyWorld"; // 搜索关键字, sid 为空时必传
    public static final String EXTRA_CATE_NAME = "cateNmme"; // 栏目分类名称
    /**
     * Direction values held by priceSort and salesSort. SORT_EMPTY means that key is not sorted.
     */
    public static final String SORT_DESC = "desc";
    public static final String SORT_ASC = "asc";
    public static final String SORT_UNCHOSE = "unChose";
    public static final String SORT_EMPTY = "";

    @BindView(R.id.et_product_category_search)
    EditText etSearch; // 搜索

    @BindView(R.id.tv_product_category_name)
    TextView tvCategoryname; // 栏目名称
    @BindView(R.id.iv_product_category_slices_price_direction)
    ImageView ivPriceDirection; // 价格排列方向
    @BindView(R.id.iv_product_category_slices_salese_direction)
    ImageView ivSalseDirection; // 销量排列方向
    @BindView(R.id.tv_product_category_news)
    TextView tvNews; // 最新
    @BindView(R.id.iv_product_category_slices_moment)
    ImageView ivSlicesMoment; // 切换排列图标

    @BindView(R.id.product_category_supresmart_rrefresh_preload_recyclerview)
    SuperSmartRefreshPreLoadRecyclerView superSmartRefreshPreLoadRecyclerView;

    private ProductCategoryPresenter presenter;
    private int categoryId; // 栏目ID
    private View emptyHeaderView; // 空提示出现的头部文案

    private ProductCateGoryAdapter productAdapter; // 产品适配器
    private ShopCarEmptyAdapter emptyAdapter; // 不满足条件的推荐产品

    /**
     * Set by the scroll listener and used by toggleLayout to return to the same item after the
     * layout changes. It is reset to 0 whenever the adapter is swapped.
     */
    private int scrollPosition = 0; // 第一个完整可见的条目位置
    /**
     * The same list instance is handed to productAdapter, so the click handlers read what the
     * adapter shows. Its size gates the sort clicks, the layout toggle and the load-more branch.
     */
    private List<ProductCategoryModel> productList = new ArrayList<>(); // 产品列表
    /**
     * Kept as a field so toggleLayout can remove and re-add the exact instance it attached.
     */
    private GridLayoutSpaceItemDecoration spaceItemDecoration = new GridLayoutSpaceItemDecoration(15, 2);

    private List<ShopCarEmptyModel> emptyList = new ArrayList<>(); // 空提示推荐产品
    private String priceSort = "";    // 价格排序
    private String salesSort = "";    // 销量排序
    private int newsSort = 0;        // 最新 0 不选中 1 选中
    private String searchedKeyword = "";    // 当前结果对应的关键字

    private KeyboardUtils keyboardHelper = new KeyboardUtils();

    @Override
    protected BasePresenter createPresenter() {
        // Goes through newPresenter, so the typed presenter field is set at the same moment the
        // base class receives the presenter.
        return newPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 0 is the default when no sid extra is present, and it is treated as "no category".
        categoryId = getIntent().getIntExtra(EXTRA_SID, 0);
        String keyWorld = getIntent().getStringExtra(EXTRA_KEY_WORLD);
        String nameSort = getIntent().getStringExtra(EXTRA_CATE_NAME);
        // Requires a positive sid or a non-empty keyword. For example, sid 0 with a null keyword
        // throws here.
        if (categoryId <= 0 && StringUtils.isEmpty(keyWorld)) {
            throw new IllegalStateException("sid 和 keyWorld 有一个不可以为空");
        }
        // tvCategoryname and etSearch must already be bound when super.onCreate returns, or these
        // calls fail.
        if (!StringUtils.isEmpty(nameSort)) {
            tvCategoryname.setText(nameSort);
        } else {
            tvCategoryname.setText(ResourceUtils.getString(this, R.string.string_default));
        }
        if (!StringUtils.isEmpty(keyWorld)) {
            // Prefilled so that initData and later requests read the keyword back from etSearch.
            etSearch.setText(keyWorld);
        }
        init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_category;
    }

    protected ProductCategoryPresenter newPresenter() {
        presenter = new ProductCategoryPresenter();
        return presenter;
    }

    @Override
    protected void initView() {
        // Inflated against the list for layout params but not attached. It is kept so
        // showEmptyList can remove and re-add it.
        emptyHeaderView = getLayoutInflater().inflate(R.layout.view_shopping_car_header_empty, superSmartRefreshPreLoadRecyclerView, false);
        emptyAdapter = new ShopCarEmptyAdapter(this, R.layout.item_shopping_car_empty, emptyList);
        emptyAdapter.addHeaderView(emptyHeaderView);
        emptyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
                ShopCarEmptyModel carEmptyModel = emptyList.get(i);
                // Opens the tapped recommendation as a "goods" dispatch. The activity id and type
                // are added only when the activity exists, has a non-empty type and has a positive
                // id. The model is sent as a Gson string.
                FunctionDisPatchModel dispatchModel = new FunctionDisPatchModel();
                dispatchModel.setType("goods");
                JumpShopModel jumpShopModel = new JumpShopModel();
                jumpShopModel.setGoods_id(String.valueOf(carEmptyModel.getId()));
                if (carEmptyModel.getActivity() != null &&
                        !StringUtils.isEmpty(carEmptyModel.getActivity().getType()) && carEmptyModel.getActivity().getId() > 0) {
                    jumpShopModel.setActivity_id(String.valueOf(carEmptyModel.getActivity().getId()));
                    jumpShopModel.setActivity_type(carEmptyModel.getActivity().getType());
                }
                dispatchModel.setJsonObjectString(new Gson().toJson(jumpShopModel));
                FunctionDispatcher.getInstance().dispatch(ProductCategoryActivity.this, dispatchModel);
            }
        });

        productAdapter = new ProductCateGoryAdapter(productList, this);
        productAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
                FunctionDisPatchModel functionDisPatchModel = new FunctionDisPatchModel();
                functionDisPatchModel.setType("goods");
                JumpShopModel shopModel = new JumpShopModel();
                shopModel.setGoods_id(String.valueOf(productList.get(i).getId()));
                // Same rule as for recommendations: activity fields are attached only for a
                // non-null activity with a non-empty type and an id above 0.
                if (productList.get(i).getActivity() != null && !StringUtils.isEmpty(productList.get(i).getActivity().getType())
                        && productList.get(i).getActivity().getId() > 0) {
                    shopModel.setActivity_id(String.valueOf(productList.get(i).getActivity().getId()));
                    shopModel.setActivity_type(productList.get(i).getActivity().getType());
                }
                functionDisPatchModel.setJsonObjectString(new Gson().toJson(shopModel));
                FunctionDispatcher.getInstance().dispatch(ProductCategoryActivity.this, functionDisPatchModel);

            }
        });

        // Starts in a two-column grid, with this activity as the load-more listener.
        superSmartRefreshPreLoadRecyclerView.init(new GridLayoutManager(this, 2), productAdapter, null, this);
        // Added through the adapter's RecyclerView, so init must already have attached
        // productAdapter.
        productAdapter.getRecyclerView().addItemDecoration(spaceItemDecoration);

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed. Returning false leaves every other
                // action to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    showLoading();
                    // Page 1 lets showProductList apply its empty-result fallback to this
                    // response.
                    superSmartRefreshPreLoadRecyclerView.setPageIndex(1);
                    // The keyword is captured only on submit. Load-more uses searchedKeyword, so
                    // text edited but not submitted does not change paging.
                    searchedKeyword = etSearch.getText().toString();
                    presenter.loadProducts(categoryId,
                            priceSort,
                            salesSort,
                            searchedKeyword,
                            newsSort);
                    keyboardHelper.hideSoftInput(etSearch); // 隐藏虚拟键盘
                    return true;
                }
                return false;
            }
        });


        // 监听滚动事件
        superSmartRefreshPreLoadRecyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // toggleLayout switches between grid and linear managers, so the type is checked
                // before the visible position is read.
                if (superSmartRefreshPreLoadRecyclerView.getRecyclerView().getLayoutManager() instanceof GridLayoutManager) {
                    GridLayoutManager manager = (GridLayoutManager) superSmartRefreshPreLoadRecyclerView
                            .getRecyclerView().getLayoutManager();
                    scrollPosition = manager.findFirstCompletelyVisibleItemPosition();
                } else {
                    LinearLayoutManager manager = (LinearLayoutManager) superSmartRefreshPreLoadRecyclerView
                            .getRecyclerView().getLayoutManager();
                    scrollPosition = manager.findFirstCompletelyVisibleItemPosition();
                }
            }
        });
    }


    @Override
    public void initData() {
        // The first load uses the default sort state and whatever keyword onCreate placed in
        // etSearch.
        showLoading();
        searchedKeyword = etSearch.getText().toString();
        presenter.loadProducts(categoryId, priceSort, salesSort, searchedKeyword, newsSort);
    }

    public void showProductList(List<ProductCategoryModel> productModels) {
        // Recommendations are requested only when nothing is listed, the page index is 1, and the
        // response is null or empty. For example, a first search returning [] goes to
        // loadHotProducts, while an empty page 2 after 20 items goes to the else branch.
        if (productList.size() <= 0 && superSmartRefreshPreLoadRecyclerView.getPageIndex() == 1 && (productModels == null || productModels.size() <= 0)) {
            scrollPosition = 0;
            // Loading stays visible here. showEmptyList hides it.
            presenter.loadHotProducts(); // 显示空文案
        } else {
            // Recommendations were on screen, so productAdapter is restored from page 1 before the
            // new rows are applied.
            if (superSmartRefreshPreLoadRecyclerView.getAdapter() instanceof ShopCarEmptyAdapter) {
                scrollPosition = 0;
                superSmartRefreshPreLoadRecyclerView.setPageIndex(1);
                superSmartRefreshPreLoadRecyclerView.init(new GridLayoutManager(this, 2), productAdapter, null, this);
            }
            superSmartRefreshPreLoadRecyclerView.finishLoadAndUpdateData(productModels);
            hideLoading();
        }
    }


    public void toggleLayout() {
        if (productAdapter != null) { // 切换布局
            // View type 1 is the grid with spacing and 2 is the single-column list. Any other
            // value changes nothing, but the list is still refreshed.
            if (productAdapter.getViewType() == 1) {
                superSmartRefreshPreLoadRecyclerView.getRecyclerView().removeItemDecoration(spaceItemDecoration);
                superSmartRefreshPreLoadRecyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
                productAdapter.setViewType(2);
                ivSlicesMoment.setImageDrawable(ResourceUtils.getDrawable(this, R.drawable.icno_slices_heng));
            } else if (productAdapter.getViewType() == 2) {
                productAdapter.setViewType(1);
                superSmartRefreshPreLoadRecyclerView.getRecyclerView().setLayoutManager(new GridLayoutManager(this, 2));
                ivSlicesMoment.setImageDrawable(ResourceUtils.getDrawable(this, R.drawable.icno_slices_moment));
                productAdapter.getRecyclerView().addItemDecoration(spaceItemDecoration);
            }
            // Re-runs the adapter's attach hook against the new layout manager, then rebinds every
            // row and scrolls back to the recorded position.
            productAdapter.onAttachedToRecyclerView(superSmartRefreshPreLoadRecyclerView.getRecyclerView());
            productAdapter.notifyDataSetChanged();
            superSmartRefreshPreLoadRecyclerView.getRecyclerView().scrollToPosition(scrollPosition);
        }
    }

    public void showEmptyList(List<ShopCarEmptyModel> models) {
        // Runs the switch only once, when recommendations are not already shown. It clears
        // productList, resets the page, and resets all sort values and indicators. After this,
        // sort clicks do nothing and load-more requests more recommendations.
        if (superSmartRefreshPreLoadRecyclerView.getAdapter() == null
                || !((superSmartRefreshPreLoadRecyclerView.getAdapter()) instanceof ShopCarEmptyAdapter)) {
            productList.clear();
            GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
            superSmartRefreshPreLoadRecyclerView.setPageIndex(1);
            superSmartRefreshPreLoadRecyclerView.init(layoutManager, emptyAdapter, null, this);
            priceSort = SORT_EMPTY;
            newsSort = 0;
            salesSort = SORT_EMPTY;
            ivPriceDirection.setImageDrawable(ResourceUtils.getDrawable(this, R.drawable.icon_slices_gray));
            ivSalseDirection.setImageDrawable(ResourceUtils.getDrawable(this, R.drawable.icon_slices_gray));
            tvNews.setTextColor(ResourceUtils.getColor(this, R.color.black_282828));
        }

        if (models != null && models.size() > 0) {
            // The header count check stops a second copy of the header from being added when
            // results arrive again.
            if (emptyAdapter.getHeaderLayoutCount() <= 0)
                emptyAdapter.addHeaderView(emptyHeaderView);
        } else {
            emptyAdapter.removeHeaderView(emptyHeaderView);
        }

        superSmartRefreshPreLoadRecyclerView.finishLoadAndUpdateData(models);
        hideLoading();
    }

    @OnClick({
            R.id.fl_product_category_slices_moment,
            R.id.ll_product_category_sales,
            R.id.ll_product_category_price,
            R.id.tv_product_category_news,
            R.id.tv_product_category_name,})
    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped before any state changes.
        if (ClickUtils.isFastClick(this)) return;
        switch (v.getId()) {
            case R.id.fl_product_category_slices_moment:
                // With no products listed, for example while recommendations show, the toggle and
                // the three sort controls do nothing.
                if (productList.size() > 0) {
                    toggleLayout();
                }
                break;
            case R.id.ll_product_category_price:
                if (productList.size() > 0) {
                    showLoading();
                    superSmartRefreshPreLoadRecyclerView.setPageIndex(1);
                    // Cycles "" to desc, then asc, then desc, and so on. A first click gives desc
                    // with the up icon, and a second click gives asc with the down icon. Any other
                    // value is left unchanged.
                    if (priceSort.equals(SORT_ASC)) {
                        priceSort = SORT_DESC;
                    } else if (priceSort.equals(SORT_DESC)) {
                        priceSort = SORT_ASC;
                    } else if (priceSort.equals(SORT_EMPTY)) {
                        priceSort = SORT_DESC;
                    }
                    if (priceSort.equals(SORT_ASC)) {
                        ivPriceDirection.setImageDrawable(ResourceUtils.getDrawable(this, R.drawable.icon_slices_red_bottom));
                    } else {
                        ivPriceDirection.setImageDrawable(ResourceUtils.getDrawable(this, R.drawable.icon_slices_red_top));
                    }
                    // Price and sales sorting are exclusive. Choosing one clears the other, and
                    // SORT_EMPTY is passed for the other key.
                    salesSort = SORT_EMPTY;
                    ivSalseDirection.setImageDrawable(ResourceUtils.getDrawable(this, R.drawable.icon_slices_gray));
                    searchedKeyword = etSearch.getText().toString();
                    presenter.loadProducts(categoryId, priceSort, SORT_EMPTY, searchedKeyword, newsSort);
                }
                break;
            case R.id.ll_product_category_sales:   // 销量
                if (productList.size() > 0) {
                    showLoading();
                    superSmartRefreshPreLoadRecyclerView.setPageIndex(1);
                    if (salesSort.equals(SORT_ASC)) {
                        salesSort = SORT_DESC;
                    } else if (salesSort.equals(SORT_DESC)) {
                        salesSort = SORT_ASC;
                    } else if (salesSort.equals(SORT_EMPTY)) {
                        salesSort = SORT_DESC;
                    }
                    if (salesSort.equals(SORT_ASC)) {
                        ivSalseDirection.setImageDrawable(ResourceUtils.getDrawable(this, R.drawable.icon_slices_red_bottom));
                    } else {
                        ivSalseDirection.setImageDrawable(ResourceUtils.getDrawable(this, R.drawable.icon_slices_red_top));
                    }
                    priceSort = SORT_EMPTY;
                    ivPriceDirection.setImageDrawable(ResourceUtils.getDrawable(this, R.drawable.icon_slices_gray));
                    searchedKeyword = etSearch.getText().toString();
                    presenter.loadProducts(categoryId, SORT_EMPTY, salesSort, searchedKeyword, newsSort);
                }
                break;
            case R.id.tv_product_category_news:     //最新
                if (productList.size() > 0) {
                    showLoading();
                    superSmartRefreshPreLoadRecyclerView.setPageIndex(1);
                    // Toggles newsSort between 0 and 1 and clears both the price and sales values.
                    priceSort = SORT_EMPTY;
                    salesSort = SORT_EMPTY;
                    if (newsSort == 0) {
                        newsSort = 1;   // 选中文案高亮
                        tvNews.setTextColor(ResourceUtils.getColor(this, R.color.red_FC4141));
                    } else {
                        tvNews.setTextColor(ResourceUtils.getColor(this, R.color.black_282828));
                        newsSort = 0;
                    }
                    searchedKeyword = etSearch.getText().toString();
                    presenter.loadProducts(categoryId, priceSort, salesSort, searchedKeyword, newsSort);
                }
                break;
            case R.id.tv_product_category_name:     // 默认
                // Resets to default order and is not gated by productList, so it also works from
                // the recommendation state.
                showLoading();
                superSmartRefreshPreLoadRecyclerView.setPageIndex(1);
                ivPriceDirection.setImageDrawable(ResourceUtils.getDrawable(this, R.drawable.icon_slices_gray));
                ivSalseDirection.setImageDrawable(ResourceUtils.getDrawable(this, R.drawable.icon_slices_gray));
                tvNews.setTextColor(ResourceUtils.getColor(this, R.color.black_282828));
                newsSort = 0;
                priceSort = SORT_EMPTY;
                salesSort = SORT_EMPTY;
                // In category mode the keyword is dropped. In keyword-only mode the current text
                // is kept, so the query still has a sid or keyword.
                searchedKeyword = categoryId > 0 ? "" : etSearch.getText().toString();
                presenter.loadProducts(categoryId, priceSort, salesSort, searchedKeyword, newsSort);
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // With nothing listed, this keeps paging recommendations. Otherwise it repeats the last
        // query with the stored sort values and searchedKeyword.
        if (productList.size() <= 0)
            presenter.loadHotProducts(); // 显示空文案
        else
            presenter.loadProducts(categoryId, priceSort, salesSort, searchedKeyword, newsSort);
    }

    public SuperSmartRefreshPreLoadRecyclerView getSuperSmartRefreshPreLoadRecyclerView() {
        return superSmartRefreshPreLoadRecyclerView;
    }

}
