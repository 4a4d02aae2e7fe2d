/*
 * Product search screen: a header holds the keyword input, hot-keyword chips and locally stored
 * search-history chips, and matching products fill the paged list below. initData loads saved
 * history from the local DAO and asks the presenter for hot keywords, which come back through
 * showHotTags. A search is started by the search icon or a hot chip: the page index is reset to 1,
 * the keyword is stored in searchedKeyword, and the presenter is called. Results return through
 * showResults. onLoadMore reuses the stored keyword, so editing the input alone never changes the
 * paging query. History rows share the type "historyShopSearch", with the keyword kept as the
 * identification.
 */
package com.ixtalin.mall.ui.activity.shop;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.greendaolibrary.db.DaoManagerUtils;
import com.ixtalin.greendaolibrary.model.DaoNormalModel;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseActivity;
import com.ixtalin.mall.model.home.multiple.MultipleBoutiqueModel;
import com.ixtalin.mall.model.shop.JumpShopModel;
import com.ixtalin.mall.model.undefinition.FunctionDisPatchModel;
import com.ixtalin.mall.presenter.shop.ShopSearchPresenter;
import com.ixtalin.mall.ui.adapter.shop.ShopSearchAdapter;
import com.ixtalin.mall.utils.FunctionDispatcher;
import com.ixtalin.utilslibrary.ClickUtils;
import com.ixtalin.utilslibrary.DensityUtils;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.SuperSmartRefreshPreLoadRecyclerView;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.listeners.OnMALoadMoreListener;

import greendaomodel.DaoNormalModelDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles its own header clicks (search icon and clear history) and load-more events.
 */
public class ShopSearchActivity extends BaseActivity implements View.OnClickListener, OnMALoadMoreListener {

    @BindView(R.id.shop_search_supre_smart_refresh_prelaod_reyclerview)
    SuperSmartRefreshPreLoadRecyclerView superSmartRefreshPreLoadRecyclerView;
    private ShopSearchPresenter presenter;
    private ShopSearchAdapter adapter;

    /** 搜索 */
    EditText searchInput;
    /**
     * Receives one chip per hot keyword from showHotTags.
     */
    FlexboxLayout hotTagsFlexbox;
    private TextView cleanHistoryButton;
    private FlexboxLayout historyFlexbox;
    private ConstraintLayout historyContainer;

    /** 数据 */
    private List<MultipleBoutiqueModel> items = new ArrayList<>();
    /** 当前结果对应的关键字 */
    private String searchedKeyword = "";

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_search;
    }

    protected ShopSearchPresenter newPresenter() {
        presenter = new ShopSearchPresenter();
        return presenter;
    }

    @Override
    protected void initView() {
        setImmersionBarTextDark(headerViewLayout, true, 0);

        // Rows use the home boutique item layout and are backed by items, which click positions
        // index.
        adapter = new ShopSearchAdapter(
                this,
                R.layout.item_home_boutique,
                items);
        superSmartRefreshPreLoadRecyclerView.init(
                new LinearLayoutManager(this),
                adapter,
                null,
                this);

        // Inflated with attach false so it can be given to the adapter as a header rather than
        // placed in the recycler view.
        View headerView = getLayoutInflater().inflate(
                R.layout.view_header_shop_search,
                superSmartRefreshPreLoadRecyclerView.getRecyclerView(),
                false);

        /** 清理搜索历史记录 */
        cleanHistoryButton = headerView.findViewById(R.id.tv_view_header_shop_search_clean_history);
        /** 搜索历史容器 */
        historyContainer = headerView.findViewById(R.id.cls_history_view_header_shop_search_layout);
        /** 搜索历史记录流式标签布局 */
        historyFlexbox = headerView.findViewById(R.id.flex_history_shop_search_flexbox_layout);
        // Both this button and the search icon below route to onClick, told apart by view id.
        cleanHistoryButton.setOnClickListener(this);

        /** 热门搜索流式标签布局 */
        hotTagsFlexbox = headerView.findViewById(R.id.shop_search_flexbox_layout);
        /** 关键字查询输入框 */
        searchInput = headerView.findViewById(R.id.et_shop_search);
        /** 搜索图标 */
        headerView.findViewById(R.id.fl_shop_search).setOnClickListener(this);

        adapter.addHeaderView(headerView);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Throttles rapid taps so one goods page opens.
                if (ClickUtils.isFastClick(ShopSearchActivity.this)) {
                    return;
                }
                FunctionDisPatchModel dispatchModel = new FunctionDisPatchModel();
                JumpShopModel jumpShopModel = new JumpShopModel();
                MultipleBoutiqueModel item = items.get(position);

                dispatchModel.setType("goods");

                jumpShopModel.setGoods_id(String.valueOf(item.getId()));

                // Activity id and type join goods_id only when the activity exists with a
                // non-empty type and an id above 0; otherwise only the goods id is sent.
                if (items.get(position).getActivity() != null && !StringUtils.isEmpty(items.get(position).getActivity().getType()) && items.get(position).getActivity().getId() > 0) {
                    jumpShopModel.setActivity_id(String.valueOf(items.get(position).getActivity().getId()));
                    jumpShopModel.setActivity_type(items.get(position).getActivity().getType());
                }
                dispatchModel.setJsonObjectString(new Gson().toJson(jumpShopModel));

                FunctionDispatcher.getInstance().dispatch(ShopSearchActivity.this, dispatchModel);
            }
        });

        // Puts the list into its empty state before any search has run.
        superSmartRefreshPreLoadRecyclerView.showEmpty();
    }

    @Override
    public void initData() {
        // The loading indicator is closed in showHotTags, after the keywords arrive.
        showLoading();
        // History is read synchronously from the DAO before the network request for hot keywords
        // starts.
        loadHistory();
        presenter.loadKeywords();
    }

    /**
     * 展示热门搜索字符串标签列表
     */
    public void showHotTags(List<String> keyWords) {
        // Each keyword becomes a 30dp-high chip with 10dp top and right margins, 10dp side padding
        // and 13sp text converted to pixels.
        for (int i = 0; i < keyWords.size(); i++) {
            TextView textView = new TextView(this);
            textView.setGravity(Gravity.CENTER);
            FlexboxLayout.LayoutParams layoutParams =
                    new FlexboxLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            DensityUtils.getInstance().dp2px(30));
            layoutParams.topMargin = DensityUtils.getInstance().dp2px(10);
            layoutParams.rightMargin = DensityUtils.getInstance().dp2px(10);
            textView.setBackground(ResourceUtils.getDrawable(this, R.drawable.layerlist_rectangle_solid_white_border_1dp_gray_a4a4a4));
            textView.setPadding(DensityUtils.getInstance().dp2px(10), 0, DensityUtils.getInstance().dp2px(10), 0);
            textView.setText(StringUtils.toSafeString(keyWords.get(i)));
            textView.setTextColor(ResourceUtils.getColor(this, R.color.black_282828));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.getInstance().sp2px(13));
            textView.setLayoutParams(layoutParams);
            hotTagsFlexbox.addView(textView);

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtils.isFastClick(ShopSearchActivity.this)) {
                        return;
                    }
                    // Resets paging so the new keyword's results start again from page 1.
                    superSmartRefreshPreLoadRecyclerView.setPageIndex(1);

                    searchInput.setText(textView.getText().toString());
                    // Storing the keyword here ties later load-more calls to it; unlike the search
                    // icon, a hot chip shows no loading and saves no history.
                    searchedKeyword = searchInput.getText().toString();
                    presenter.searchProducts(searchedKeyword);

                }
            });
        }
        // Runs even for an empty keyword list and closes the loading indicator opened in initData.
        hideLoading();
    }

    @Override
    public void onClick(View v) {
        // Throttling applies to both header buttons.
        if (ClickUtils.isFastClick(this)) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_view_header_shop_search_clean_history:
                /** 清除历史搜索记录 */
                DaoManagerUtils.getInstance().deleteAllDaoNormalModelDaoData("historyShopSearch");
                historyContainer.setVisibility(View.GONE);
                historyFlexbox.removeAllViews();
                break;
            case R.id.fl_shop_search:
                // An empty input only shows a toast; no request starts and nothing is saved.
                if (StringUtils.isEmpty(searchInput.getText().toString())) {
                    showFailedToast(ResourceUtils.getString(this, R.string.business_schoool_pelase_input_content));
                    return;
                }
                showLoading();
                // Page 1 is set before the request so the refresh view treats the result as a
                // fresh list.
                superSmartRefreshPreLoadRecyclerView.setPageIndex(1);
                searchedKeyword = searchInput.getText().toString();
                presenter.searchProducts(searchedKeyword);
                // Saving runs after the request starts, and it reads the input text again.
                saveHistory();
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // Continues with the keyword of the last started search; before any search that is the
        // initial empty string.
        presenter.searchProducts(searchedKeyword);
    }

    public void showResults(List<MultipleBoutiqueModel> productsList) {
        // The loading indicator shown by the search icon is hidden here.
        superSmartRefreshPreLoadRecyclerView.finishLoadAndUpdateData(productsList);
        hideLoading();
    }

    /**
     * 保存搜索历史关键词
     */
    private void saveHistory() {
        DaoNormalModelDao daoNormalModelDao = DaoManagerUtils.getInstance().getDaoNormalModelDao();
        // Looks for a row that already has this exact keyword, so a repeated search neither stores
        // a second row nor adds a second chip.
        List<DaoNormalModel> daoNormalModelList = daoNormalModelDao.queryRaw(
                "where type=? and identification=?",
                new String[]{"historyShopSearch", searchInput.getText().toString()});
        if (daoNormalModelList != null && daoNormalModelList.size() > 0) {
            return;
        }
        DaoNormalModel daoNormalModel = new DaoNormalModel();
        daoNormalModel.setType("historyShopSearch");
        daoNormalModel.setIdentification(searchInput.getText().toString());
        // The new row is written first; the matching chip is then added to the end of the history
        // row.
        daoNormalModelDao.save(daoNormalModel);

        // Chip styling matches the hot-keyword chips: 30dp high, 10dp margins and padding, 13sp
        // text.
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        FlexboxLayout.LayoutParams layoutParams =
                new FlexboxLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        DensityUtils.getInstance().dp2px(30));
        layoutParams.topMargin = DensityUtils.getInstance().dp2px(10);
        layoutParams.rightMargin = DensityUtils.getInstance().dp2px(10);
        textView.setBackground(ResourceUtils.getDrawable(this, R.drawable.layerlist_rectangle_solid_white_border_1dp_gray_a4a4a4));
        textView.setPadding(DensityUtils.getInstance().dp2px(10), 0, DensityUtils.getInstance().dp2px(10), 0);
        textView.setText(StringUtils.toSafeString(searchInput.getText().toString()));
        textView.setTextColor(ResourceUtils.getColor(this, R.color.black_282828));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.getInstance().sp2px(13));
        textView.setLayoutParams(layoutParams);
        historyFlexbox.addView(textView);

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick(ShopSearchActivity.this)) {
                    return;
                }
                // A history chip only fills the input; the user still has to press search.
                searchInput.setText(textView.getText().toString());
            }
        });
        // Makes the container visible in case it started hidden with no history or was hidden by
        // clearing.
        historyContainer.setVisibility(View.VISIBLE);
    }

    public void loadHistory() {
        DaoNormalModelDao daoNormalModelDao = DaoManagerUtils.getInstance().getDaoNormalModelDao();
        // Reads every saved keyword, in the order the DAO query returns them.
        List<DaoNormalModel> daoNormalModelList = daoNormalModelDao.queryRaw(
                "where type=?",
                new String[]{"historyShopSearch"});
        // With no rows, the container is left as inflated and no chips are added.
        if (daoNormalModelList != null && daoNormalModelList.size() > 0) {
            for (DaoNormalModel daoNormalModel : daoNormalModelList) {
                TextView textView = new TextView(this);
                textView.setGravity(Gravity.CENTER);
                FlexboxLayout.LayoutParams layoutParams =
                        new FlexboxLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                DensityUtils.getInstance().dp2px(30));
                layoutParams.topMargin = DensityUtils.getInstance().dp2px(10);
                layoutParams.rightMargin = DensityUtils.getInstance().dp2px(10);
                textView.setBackground(ResourceUtils.getDrawable(this, R.drawable.layerlist_rectangle_solid_white_border_1dp_gray_a4a4a4));
                textView.setPadding(DensityUtils.getInstance().dp2px(10), 0, DensityUtils.getInstance().dp2px(10), 0);
                textView.setText(daoNormalModel.getIdentification());
                textView.setTextColor(ResourceUtils.getColor(this, R.color.black_282828));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.getInstance().sp2px(13));
                textView.setLayoutParams(layoutParams);
                historyFlexbox.addView(textView);

                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickUtils.isFastClick(ShopSearchActivity.this)) {
                            return;
                        }
                        // Like saved chips, restored chips only copy their text into the input.
                        searchInput.setText(textView.getText().toString());
                    }
                });
            }

            historyContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * getter
     */
    public SuperSmartRefreshPreLoadRecyclerView getRecyclerView() {
        return superSmartRefreshPreLoadRecyclerView;
    }
}
