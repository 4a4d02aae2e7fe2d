/*
 * Shows a product's customer reviews as a paged, pull-to-refresh list topped by a summary header
 * with a star rating, a high-praise rate and four filter buttons for all, favorable, middle and
 * negative reviews. onCreate reads the product id from the intent. initView inflates the header,
 * and initData builds the adapter, attaches the header and asks the presenter for the summary and
 * the first page of all reviews. Summary data is drawn by showHeader and pages by showEvaluates.
 * Refresh, load-more and the filter buttons all call loadReplies again with the id and a tab type,
 * and presenter.getType() serves as the current filter.
 */
package com.ixtalin.mall.ui.activity.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseActivity;
import com.ixtalin.mall.model.shop.EvalateHeaderModel;
import com.ixtalin.mall.model.shop.EvalateModel;
import com.ixtalin.mall.presenter.shop.ShopEvaluatePresenter;
import com.ixtalin.mall.ui.adapter.shop.ShopEvaluateAdapter;
import com.ixtalin.utilslibrary.DensityUtils;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.SuperSmartRefreshPreLoadRecyclerView;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.listeners.OnMALoadMoreListener;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.listeners.OnMARefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品评价
 *
 */
public class ShopEvaluateActivity extends BaseActivity implements View.OnClickListener, OnMALoadMoreListener, OnMARefreshListener {
  /**
   * Intent extra key for the product id; a missing extra falls back to 0 in onCreate.
   */
  public static final String EXTRA_SHOP_ID = "shopId";

  /**
   * 全部
   */
  public static final int TAB_ALL = 0;

  /**
   * 好评
   */
  public static final int TAB_FAVORABLE = 1;

  /**
   * 中评
   */
  public static final int TAB_MIDDLE = 2;

  /**
   * 差评
   */
  public static final int TAB_NEGATIVE = 3;

  /**
   * Set by ShopEvaluateActivity_ViewBinding; it must be bound before initView uses it as the
   * header's inflation parent.
   */
  @BindView(R.id.activity_shop_evaluate_supersmart_refresh_preload_recyclreview)
  public SuperSmartRefreshPreLoadRecyclerView smartRefreshPreLoadRecyclerView;
  /**
   * Product id from the intent, sent to the presenter as a string: 42 becomes "42".
   */
  public int shopId = 0;

  /**
   * Backing list handed to the adapter in initData; this class never writes to it directly.
   */
  private List<EvalateModel> evaluates = new ArrayList<>();
  /**
   * Header views, looked up once in initView and reused by showHeader and onClick.
   */
  private View headerView;
  private LinearLayout startEvaluateLayout;
  private TextView highPraiseRateView;
  private Button allButton;
  private Button favorableButton;
  private Button middleButton;
  private Button negativeButton;
  private ShopEvaluateAdapter adapter;

  private ShopEvaluatePresenter presenter;

  /**
   * Delegates so the new presenter is also kept in the presenter field used by the load calls
   * below.
   */
  @Override
  protected BasePresenter createPresenter() {
    return createEvaluatePresenter();
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Read before init() is called, so the id is in place for whatever setup init() starts.
    shopId = getIntent().getIntExtra(EXTRA_SHOP_ID, 0);
    init();
  }

  protected ShopEvaluatePresenter createEvaluatePresenter() {
    presenter = new ShopEvaluatePresenter();
    return presenter;
  }

  @Override
  protected void initView() {
    // Inflated with the list as parent so its layout params are resolved against it, but not
    // attached (false) because initData adds it to the adapter as a header.
    headerView = getLayoutInflater().inflate(R.layout.view_shop_evalate_header, smartRefreshPreLoadRecyclerView, false);
    // Header children are looked up in headerView rather than in the activity, because the header
    // is not part of the activity's own layout.
    startEvaluateLayout = headerView.findViewById(R.id.ll_activity_shop_evaluate_start_evaluate);
    highPraiseRateView = headerView.findViewById(R.id.tv_view_shop_evalte_header_high_praise_rate);
    allButton = headerView.findViewById(R.id.bt_view_shop_evalte_header_all);
    favorableButton = headerView.findViewById(R.id.bt_view_shop_evalte_favorable_comments);
    middleButton = headerView.findViewById(R.id.bt_view_shop_evalte_middle_evaluation);
    negativeButton = headerView.findViewById(R.id.bt_view_shop_evalte_negative_comment);
    // 设置点击事件
    allButton.setOnClickListener(this);
    favorableButton.setOnClickListener(this);
    middleButton.setOnClickListener(this);
    negativeButton.setOnClickListener(this);
  }

  @Override
  public void initData() {
    // The loading indicator stays up until showEvaluates calls hideLoading.
    showLoading();
    adapter = new ShopEvaluateAdapter(R.layout.item_shop_evauate, evaluates, this);
    adapter.addHeaderView(headerView);
    // This activity is passed twice, as refresh and load-more listener, so onRefresh and
    // onLoadMore below receive the list's callbacks.
    smartRefreshPreLoadRecyclerView.init(new LinearLayoutManager(this), adapter, this, this);
    smartRefreshPreLoadRecyclerView.setIvEmptyImageView(ResourceUtils.getDrawable(this, R.drawable.icon_no_evaluate), 0, 0);
    // With no presenter nothing is requested, and the loader shown above is not hidden.
    if (null != presenter) {
      // Two requests: the rating summary, then the first page with no filter (TAB_ALL).
      presenter.loadReplyConfig(String.valueOf(shopId));
      presenter.loadReplies(String.valueOf(shopId), TAB_ALL);
    }
  }

  public void showHeader(EvalateHeaderModel configModel) {
    // reply_star must hold a whole number, or parseInt throws NumberFormatException. For "3",
    // three filled stars and 5 - 3 = 2 empty stars are added, five icons in all.
    int evaluateLevel = Integer.parseInt(configModel.getReply_star());
    int unEvaluateStar = 5 - evaluateLevel;
    // Each star is a 15dp square with a 10dp left gap, converted to pixels for the device density.
    for (int i = 0; i < evaluateLevel; i++) {
      ImageView image = new ImageView(this);
      image.setImageDrawable(ResourceUtils.getDrawable(this, R.drawable.icon_collection_xingxing));
      LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(DensityUtils.getInstance().dp2px(15.0F), DensityUtils.getInstance().dp2px(15.0F));
      imageParams.leftMargin = DensityUtils.getInstance().dp2px(10.0F);
      image.setLayoutParams(imageParams);
      startEvaluateLayout.addView(image);
    }
    // If the level is above 5, unEvaluateStar is negative and this loop adds nothing.
    for (int j = 0; j < unEvaluateStar; j++) {
      ImageView image = new ImageView(this);
      image.setImageDrawable(ResourceUtils.getDrawable(this, R.drawable.icon_not_collection));
      LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(DensityUtils.getInstance().dp2px(15.0F), DensityUtils.getInstance().dp2px(15.0F));
      imageParams.leftMargin = DensityUtils.getInstance().dp2px(10.0F);
      image.setLayoutParams(imageParams);
      startEvaluateLayout.addView(image);
    }
    // Labels are the name plus a count, so a sum count of 12 gives the all label followed by
    // "(12)".
    allButton.setText(String.format("%s(%s)",ResourceUtils.getString(this, R.string.widget_daguerre_all), configModel.getSum_count()));
    favorableButton.setText(String.format("%s(%s)", ResourceUtils.getString(this, R.string.activity_shop_evaluate_favorable_comments), configModel.getGood_count()));
    middleButton.setText(String.format("%s(%s)",ResourceUtils.getString(this, R.string.activity_shop_evaluate_middle_evaluation),  configModel.getIn_count()));
    negativeButton.setText(String.format("%s(%s)", ResourceUtils.getString(this, R.string.activity_shop_evaluate_negative_comment), configModel.getPoor_count()));
    // The rate gets "%" appended, so a rate of 98 shows "98%".
    highPraiseRateView.setText(StringUtils.toSafeString(configModel.getReply_chance()) + "%");
  }

  /**
   * Hides the loader opened by initData, onRefresh, onLoadMore or a filter click, then passes the
   * page to the list view.
   */
  public void showEvaluates(List<EvalateModel> replies) {
    hideLoading();
    smartRefreshPreLoadRecyclerView.finishLoadAndUpdateData(replies);
  }

  /**
   * Resets to page 1 and reloads with the filter from presenter.getType(), so a refresh keeps the
   * chosen tab.
   */
  @Override
  public void onRefresh() {
    showLoading();
    if (null != presenter) {
      smartRefreshPreLoadRecyclerView.setPageIndex(1);
      presenter.loadReplies(String.valueOf(shopId), presenter.getType());
    }
  }

  @Override
  public void onLoadMore() {
    showLoading();
    if (null != presenter) {
      presenter.loadReplies(String.valueOf(shopId), presenter.getType());
    }
  }

  /**
   * Every click first resets all four buttons to the gray, dark-text style. A branch then paints
   * its button red with white text and reloads from page 1 only when its tab differs from
   * presenter.getType().
   */
  @Override
  public void onClick(View v) {
    allButton.setBackground(ResourceUtils.getDrawable(this, R.drawable.shape_rectangle_solid_gray_f4f4f4_corner5));
    favorableButton.setBackground(ResourceUtils.getDrawable(this, R.drawable.shape_rectangle_solid_gray_f4f4f4_corner5));
    middleButton.setBackground(ResourceUtils.getDrawable(this, R.drawable.shape_rectangle_solid_gray_f4f4f4_corner5));
    negativeButton.setBackground(ResourceUtils.getDrawable(this, R.drawable.shape_rectangle_solid_gray_f4f4f4_corner5));
    allButton.setTextColor(ResourceUtils.getColor(this, R.color.black_282828));
    favorableButton.setTextColor(ResourceUtils.getColor(this, R.color.black_282828));
    middleButton.setTextColor(ResourceUtils.getColor(this, R.color.black_282828));
    negativeButton.setTextColor(ResourceUtils.getColor(this, R.color.black_282828));
    switch (v.getId()) {
      // 全部
      case R.id.bt_view_shop_evalte_header_all:
        // Example: with the favorable tab current, clicking all passes the check (1 != 0),
        // highlights the all button and loads page 1 of TAB_ALL.
        if (null != presenter && presenter.getType() != TAB_ALL) {
          showLoading();
          allButton.setBackground(ResourceUtils.getDrawable(this, R.drawable.shape_rectangle_solid_red_e93323_corner5));
          allButton.setTextColor(ResourceUtils.getColor(this, R.color.white));
          smartRefreshPreLoadRecyclerView.setPageIndex(1);
          presenter.loadReplies(String.valueOf(shopId), TAB_ALL);
        }
        break;
      // 好评
      case R.id.bt_view_shop_evalte_favorable_comments:
        if (null != presenter && presenter.getType() != TAB_FAVORABLE) {
          showLoading();
          favorableButton.setBackground(ResourceUtils.getDrawable(this, R.drawable.shape_rectangle_solid_red_e93323_corner5));
          favorableButton.setTextColor(ResourceUtils.getColor(this, R.color.white));
          smartRefreshPreLoadRecyclerView.setPageIndex(1);
          presenter.loadReplies(String.valueOf(shopId), TAB_FAVORABLE);
        }
        break;
      // 中评
      case R.id.bt_view_shop_evalte_middle_evaluation:
        if (null != presenter && presenter.getType() != TAB_MIDDLE) {
          showLoading();
          middleButton.setBackground(ResourceUtils.getDrawable(this, R.drawable.shape_rectangle_solid_red_e93323_corner5));
          middleButton.setTextColor(ResourceUtils.getColor(this, R.color.white));
          smartRefreshPreLoadRecyclerView.setPageIndex(1);
          presenter.loadReplies(String.valueOf(shopId), TAB_MIDDLE);
        }
        break;
      // 差评
      case R.id.bt_view_shop_evalte_negative_comment:
        if (null != presenter && presenter.getType() != TAB_NEGATIVE) {
          showLoading();
          negativeButton.setBackground(ResourceUtils.getDrawable(this, R.drawable.shape_rectangle_solid_red_e93323_corner5));
          negativeButton.setTextColor(ResourceUtils.getColor(this, R.color.white));
          smartRefreshPreLoadRecyclerView.setPageIndex(1);
          presenter.loadReplies(String.valueOf(shopId), TAB_NEGATIVE);
        }
        break;
      default:
        break;
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_shop_evaluate;
  }

  /**
   * Exposes the bound list view to code outside the activity.
   */
  public SuperSmartRefreshPreLoadRecyclerView getRecyclerView() {
    return smartRefreshPreLoadRecyclerView;
  }

}
