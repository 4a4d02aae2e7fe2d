/*
 * Shows five order pages in a ViewPager, one OrderFragment per order type 0 to 4, under a row of
 * five titles, each with a count and an indicator view, plus a summary line. Tab state flows both
 * ways. Tapping a title runs onClick, which restyles the titles and moves the pager. Swiping calls
 * onPageSelected, which replays a click on the matching title so both paths share one styling
 * routine. onCreate reads the starting tab from the intent, onResume asks the presenter to reload,
 * and updateOrderCounts fills the counts and summary from an OrderConsumptionModel.
 */
package com.ixtalin.mall.ui.activity.order;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseActivity;
import com.ixtalin.mall.model.order.OrderConsumptionModel;
import com.ixtalin.mall.presenter.order.OrderDataPresenter;
import com.ixtalin.mall.ui.adapter.order.OrderFragmentPagerAdapter;
import com.ixtalin.mall.ui.fragment.order.OrderFragment;
import com.ixtalin.modellibrary.model.service.SysPubTextBean;
import com.ixtalin.sharepreferencelibrary.b.config.SysConfigPreference;
import com.ixtalin.utilslibrary.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单pager
 */
public class OrderActivity extends BaseActivity implements View.OnClickListener {
  /**
   * Tab indices double as the pager page index and as the order type of each fragment, since
   * initView gives fragment i setOrderType(i).
   */
  public static final int TAB_INDEX_0 = 0;
  public static final int TAB_INDEX_1 = 1;
  public static final int TAB_INDEX_2 = 2;
  public static final int TAB_INDEX_3 = 3;
  public static final int TAB_INDEX_4 = 4;
  /**
   * Int extra naming the starting tab. When it is absent, TAB_INDEX_0 is used, and setCurrentItem
   * clamps out-of-range values, so 7 opens page 4 and -1 opens page 0.
   */
  public static final String EXTRA_ORDER_ENTER_INDEX = "orderEnterIndex";
  @BindView(R.id.tv_order_consumer_order_total_consumption)
  TextView tvTotalConsumption;//消费统计
  @BindView(R.id.ll_order_title_0)
  LinearLayout llOrderTitle0;
  @BindView(R.id.ll_order_title_1)
  LinearLayout llOrderTitle1;
  @BindView(R.id.ll_order_title_2)
  LinearLayout llOrderTitle2;
  @BindView(R.id.ll_order_title_3)
  LinearLayout llOrderTitle3;
  @BindView(R.id.ll_order_title_4)
  LinearLayout llOrderTitle4;
  @BindView(R.id.tv_order_number_0)
  TextView tvNumber0;
  @BindView(R.id.tv_order_number_1)
  TextView tvNumber1;
  @BindView(R.id.tv_order_number_2)
  TextView tvNumber2;
  @BindView(R.id.tv_order_number_3)
  TextView tvNumber3;
  @BindView(R.id.tv_order_number_4)
  TextView tvNumber4;
  @BindView(R.id.tv_order_title_0)
  TextView tvTitle0;
  @BindView(R.id.tv_order_title_1)
  TextView tvTitle1;
  @BindView(R.id.tv_order_title_2)
  TextView tvTitle2;
  @BindView(R.id.tv_order_title_3)
  TextView tvTitle3;
  @BindView(R.id.tv_order_title_4)
  TextView tvTitle4;
  /**
   * Indicator views, one per title; onClick makes only the selected one visible.
   */
  @BindView(R.id.view_heng_0)
  View heng0;
  @BindView(R.id.view_heng_1)
  View heng1;
  @BindView(R.id.view_heng_2)
  View heng2;
  @BindView(R.id.view_heng_3)
  View heng3;
  @BindView(R.id.view_heng_4)
  View heng4;
  @BindView(R.id.order_view_pager)
  ViewPager viewPager;
  /**
   * Assigned only by buildPresenter, which createPresenter calls; refreshOrders needs it to be
   * set.
   */
  private OrderDataPresenter presenter;
  private List<OrderFragment> fragments = new ArrayList<>();
  /**
   * Last tab chosen through onClick; before any click it holds the value read from the intent.
   */
  private int currentTab = TAB_INDEX_0;

  @Override
  protected BasePresenter createPresenter() {
    return buildPresenter();
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Read before init() so the starting tab is in place before the rest of setup runs.
    currentTab = getIntent().getIntExtra(EXTRA_ORDER_ENTER_INDEX, TAB_INDEX_0);
    init();
  }

  /**
   * Keeps a typed reference so loadOrderData can be called without casting the BasePresenter.
   */
  protected OrderDataPresenter buildPresenter() {
    presenter = new OrderDataPresenter();
    return presenter;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_order;
  }

  @Override
  protected void initView() {
    // Five pages, one per TAB_INDEX constant; this loop bound and the page limit below must change
    // together with the tab count.
    for (int i = 0; i < 5; i++) {
      OrderFragment fragment = new OrderFragment();
      fragment.setOrderType(i);
      fragments.add(fragment);
    }
    // A limit of 5 keeps every fragment alive, because with five pages at most four lie on either
    // side of the current one.
    viewPager.setOffscreenPageLimit(5);
    viewPager.setAdapter(new OrderFragmentPagerAdapter(getSupportFragmentManager(), fragments));
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int i, float v, int i1) {
      }

      // Runs on swipes and on setCurrentItem calls that change the page. performClick calls
      // onClick, whose setCurrentItem to the already current page does not raise this event again,
      // so there is no loop. Any index above 3 maps to the last title.
      @Override
      public void onPageSelected(int i) {
        if (i == TAB_INDEX_0) {
          llOrderTitle0.performClick();
        } else if (i == TAB_INDEX_1) {
          llOrderTitle1.performClick();
        } else if (i == TAB_INDEX_2) {
          llOrderTitle2.performClick();
        } else if (i == TAB_INDEX_3) {
          llOrderTitle3.performClick();
        } else {
          llOrderTitle4.performClick();
        }
      }

      @Override
      public void onPageScrollStateChanged(int i) {
      }
    });
  }

  @Override
  public void initData() {
    // Moves the pager to the starting tab; when this changes the page, onPageSelected then styles
    // the matching title.
    viewPager.setCurrentItem(currentTab);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Reloads on every resume, so the counts are refreshed after returning from another screen.
    refreshOrders();
  }

  /**
   * 刷新订单数据
   */
  public void refreshOrders() {
    presenter.loadOrderData();
  }

  /**
   * 更新订单数据
   */
  public void updateOrderCounts(final OrderConsumptionModel orderConsumptionModel) {
    // Joins five parts with no separators: order label, order count, total label, currency icon
    // text and sum. For example, a count of 3 and a sum of 120 read as the first label, 3, the
    // second label, the icon, 120.
    SysPubTextBean sysPubTextBean = SysConfigPreference.getInstance().getSysPubText();
    tvTotalConsumption.setText(String.format("%s%s%s%s%s", ResourceUtils.getString(this, R.string.order_consumer_order), orderConsumptionModel.getOrder_count(), ResourceUtils.getString(this, R.string.order_total_consumption), sysPubTextBean.getText_money_icon(), orderConsumptionModel.getSum_price()));
    // Counts map to tabs in order: unpaid, unshipped, received, evaluated and complete for tabs 0
    // to 4.
    tvNumber0.setText(String.valueOf(orderConsumptionModel.getUnpaid_count()));
    tvNumber1.setText(String.valueOf(orderConsumptionModel.getUnshipped_count()));
    tvNumber2.setText(String.valueOf(orderConsumptionModel.getReceived_count()));
    tvNumber3.setText(String.valueOf(orderConsumptionModel.getEvaluated_count()));
    tvNumber4.setText(String.valueOf(orderConsumptionModel.getComplete_count()));
  }


  /**
   * Called both by the binding's click listeners and by performClick from onPageSelected.
   */
  @OnClick({R.id.ll_order_title_0, R.id.ll_order_title_1, R.id.ll_order_title_2,
      R.id.ll_order_title_3, R.id.ll_order_title_4})
  @Override
  public void onClick(View v) {
    // Every indicator and typeface is reset first, so exactly one tab ends up highlighted whatever
    // was selected before.
    heng0.setVisibility(View.INVISIBLE);
    heng1.setVisibility(View.INVISIBLE);
    heng2.setVisibility(View.INVISIBLE);
    heng3.setVisibility(View.INVISIBLE);
    heng4.setVisibility(View.INVISIBLE);

    tvTitle0.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    tvTitle1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    tvTitle2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    tvTitle3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    tvTitle4.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

    tvNumber0.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    tvNumber1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    tvNumber2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    tvNumber3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    tvNumber4.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

    switch (v.getId()) {
      case R.id.ll_order_title_0:
        heng0.setVisibility(View.VISIBLE);
        viewPager.setCurrentItem(TAB_INDEX_0);
        tvTitle0.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tvNumber0.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        currentTab = TAB_INDEX_0;
        break;
      case R.id.ll_order_title_1:
        heng1.setVisibility(View.VISIBLE);
        viewPager.setCurrentItem(TAB_INDEX_1);
        tvTitle1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tvNumber1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        currentTab = TAB_INDEX_1;
        break;
      case R.id.ll_order_title_2:
        heng2.setVisibility(View.VISIBLE);
        viewPager.setCurrentItem(TAB_INDEX_2);
        tvTitle2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tvNumber2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        currentTab = TAB_INDEX_2;
        break;
      case R.id.ll_order_title_3:
        heng3.setVisibility(View.VISIBLE);
        viewPager.setCurrentItem(TAB_INDEX_3);
        tvTitle3.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tvNumber3.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        currentTab = TAB_INDEX_3;
        break;
      case R.id.ll_order_title_4:
        heng4.setVisibility(View.VISIBLE);
        viewPager.setCurrentItem(TAB_INDEX_4);
        tvTitle4.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tvNumber4.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        currentTab = TAB_INDEX_4;
        break;
      // Any other id returns after the reset, leaving no tab highlighted and currentTab unchanged.
      default:
        return;
    }
  }

  /**
   * 获取当前是哪个项目页面
   */
  public int getCurrentTab() {
    return currentTab;
  }


}
