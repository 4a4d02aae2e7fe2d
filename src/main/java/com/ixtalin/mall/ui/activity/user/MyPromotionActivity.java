/*
 * Shows the signed-in user's promotion page: three earnings figures, two withdrawal links and a
 * two-column grid of six feature tiles. The PersonalCenter extra "user_bean" is required; onCreate
 * throws without it, and its values fill the earnings text and some outgoing extras. The tile grid
 * and its click handler share the projects list. buildMenuItems fills that list in a fixed order,
 * and each tile's sign string is what openFunction switches on to pick the screen to open. The
 * onResume login check finishes the page once the user is no longer logged in.
 */
package com.ixtalin.mall.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseActivity;
import com.ixtalin.mall.model.order.OrderProject;
import com.ixtalin.mall.model.personal.PersonalCenter;
import com.ixtalin.mall.presenter.user.MyPromotionPresenter;
import com.ixtalin.mall.ui.adapter.personal.PromotionFunctionMenuAdapter;
import com.ixtalin.modellibrary.model.service.SysPubTextBean;
import com.ixtalin.sharepreferencelibrary.b.config.SysConfigPreference;
import com.ixtalin.sharepreferencelibrary.b.user.UserPreference;
import com.ixtalin.utilslibrary.ClickUtils;
import com.ixtalin.utilslibrary.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的推广
 */
public class MyPromotionActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Extra key used twice: for the withdrawal intent ("accountWithdrawal") and for the
     * detailed-tile bundle ("3").
     */
    public static final String TYPE_KEY = "type";
    /**
     * Bundle key for the cumulative extracted amount passed to WithdrawalRecordActivity.
     */
    public static final String EXTRACT_TOTAL_PRICE_KEY = "ExtractTotalPrice";

    @BindView(R.id.activity_my_promotion_tv_withdrawal_record)
    TextView tvWithdrawalRecord;
    @BindView(R.id.activity_my_promotion_tv_current)
    TextView tvCurrent;
    @BindView(R.id.activity_my_promotion_tv_yesterday_earnings)
    TextView tvYesterdayEarnings;
    @BindView(R.id.activity_my_promotion_tv_cumulative)
    TextView tvCumulative;
    @BindView(R.id.activity_my_promotion_tv_withdrawal)
    TextView tvWithdrawal;
    @BindView(R.id.activity_my_promotion_current)
    TextView tvCurrentCommission;
    @BindView(R.id.activity_my_promotion_recyclerview)
    RecyclerView recyclerview;

    /**
     * Set in providePresenter; initData calls it, so the presenter must be created first.
     */
    MyPromotionPresenter presenter;
    public PromotionFunctionMenuAdapter menuAdapter;
    /**
     * Backing list for the tile grid; menuAdapter receives this list, and item clicks index into
     * it by position.
     */
    private List<OrderProject> projects = new ArrayList<>();
    /**
     * Read from the launching intent in onCreate and used afterwards without further null checks.
     */
    private PersonalCenter personalCenter;

    /**
     * Field initializers run when the instance is built, before onCreate, so both values come from
     * the stored system config at that moment.
     */
    public String brokerageText = SysConfigPreference.getInstance().getSysPubText().getText_brokerage();
    SysPubTextBean sysPubText = SysConfigPreference.getInstance().getSysPubText();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_promotion;
    }

    @Override
    protected BasePresenter createPresenter() {
        return providePresenter();
    }

    /**
     * Creates the presenter and also keeps it in the typed field, so initData can call loadCoupons
     * without casting.
     */
    protected MyPromotionPresenter providePresenter() {
        presenter = new MyPromotionPresenter();
        return presenter;
    }

    @Override
    public void initData() {
        // Presenter request goes first; buildMenuItems then fills the grid locally and does not
        // wait for it.
        presenter.loadCoupons();
        buildMenuItems();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra must hold a PersonalCenter; a missing extra yields null and stops startup
        // below.
        personalCenter = (PersonalCenter) getIntent().getSerializableExtra("user_bean");
        if (personalCenter == null) {
            // Throwing here runs before init(), so no view or data setup is attempted without the
            // user data.
            throw new IllegalStateException("personalCenter 不可以为null");
        }
        init();
    }

    @Override
    protected void initView() {
        setImmersionBarTextDark(headerViewLayout, true, 0);
        // Title is the resource string with the configured spread text appended; toSafeString is
        // applied only here, not to the other spread-text uses.
        setTitleHeader(String.format("%s%s", ResourceUtils.getString(this, R.string.activity_my_promotion_title), StringUtils.toSafeString(sysPubText.getText_spread())));
        tvCurrentCommission.setText(String.format("%s%s", ResourceUtils.getString(this, R.string.activity_my_promotion_current), brokerageText));
        menuAdapter = new PromotionFunctionMenuAdapter(this, R.layout.item_promotion_function_menu, projects);
        // The clicked tile's sign is read from projects, so tile order and sign values from
        // buildMenuItems decide which screen opens.
        menuAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                openFunction(projects.get(position).getSign());
            }
        });
        // Two columns, so the six tiles form three rows of two.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setAdapter(menuAdapter);
        // Earnings texts are set as-is from PersonalCenter strings, with no formatting.
        if (personalCenter != null) {
            tvCurrent.setText(personalCenter.getBrokerage_price());
            tvYesterdayEarnings.setText(personalCenter.getYesterDay());
            tvCumulative.setText(personalCenter.getExtractTotalPrice());
        }
        tvWithdrawalRecord.setOnClickListener(this);
        tvWithdrawal.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 判断是否登录 假如没登陆跳转登陆页面并且销毁当前页面
        if (!UserPreference.getInstance().isLogin()) {
            toLoginRegisterActivity();
            // finish() after starting the login screen keeps this page off the back stack.
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        // Returns early when isFastClick reports a rapid repeat, so one tap does not launch two
        // screens.
        if (ClickUtils.isFastClick(this)) {
            return;
        }
        switch (view.getId()) {
            case R.id.activity_my_promotion_tv_withdrawal_record: // 提现记录

                Bundle bundle = new Bundle();
                // The store account screen gets three string extras: fixed type codes "10" and "3"
                // plus account_sign_2 turned into text.
                bundle.putString("storeAccountType", "10");
                bundle.putString("accountChoseType", "3");
                bundle.putString("account_sign", String.valueOf(personalCenter.getAccount_sign_2()));
                startActivity(StoreAccountActivity.class, bundle);
                break;
            case R.id.activity_my_promotion_tv_withdrawal: // 提现
                // Opens the conversion screen in withdrawal mode by putting "accountWithdrawal"
                // under TYPE_KEY.
                Intent intent = new Intent(this, CurrencyConversionActivity.class);
                intent.putExtra(TYPE_KEY, "accountWithdrawal");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Appends six tiles in this order: businesscard, statistical, detailed, order, ranking,
     * rankinglist. The list is never cleared, so each further call adds six more. Each tile starts
     * with count "0". Most names are the resource string plus the spread text. For detailed and
     * rankinglist, brokerageText comes first instead.
     */
    public void buildMenuItems() {

        // Indices 0 to 5 each hit one case exactly once, so the default branch is never taken.
        for (int i = 0; i < 6; i++) {
            switch (i) {
                case 0:
                    OrderProject businesscard = new OrderProject();
                    businesscard.setProjectCount("0");
                    businesscard.setSign("businesscard");
                    businesscard.setProjectImage(ResourceUtils.getDrawable(this, R.drawable.icon_businesscard));
                    businesscard.setProjectName(String.format("%s%s", ResourceUtils.getString(this, R.string.activity_my_promotion_businesscard), sysPubText.getText_spread()));
                    projects.add(businesscard);
                    break;
                case 1:
                    OrderProject statistical = new OrderProject();
                    statistical.setProjectCount("0");
                    statistical.setSign("statistical");
                    statistical.setProjectImage(ResourceUtils.getDrawable(this, R.drawable.icon_statistical));
                    statistical.setProjectName(String.format("%s%s", ResourceUtils.getString(this, R.string.activity_my_promotion_statistical), sysPubText.getText_spread()));
                    projects.add(statistical);
                    break;
                case 2:
                    OrderProject detailed = new OrderProject();
                    detailed.setProjectCount("0");
                    detailed.setSign("detailed");
                    detailed.setProjectImage(ResourceUtils.getDrawable(this, R.drawable.icon_detailed));
                    detailed.setProjectName(String.format("%s%s", brokerageText, ResourceUtils.getString(this, R.string.activity_my_promotion_detailed)));
                    projects.add(detailed);
                    break;
                case 3:
                    OrderProject order = new OrderProject();
                    order.setProjectCount("0");
                    order.setSign("order");
                    order.setProjectImage(ResourceUtils.getDrawable(this, R.drawable.icon_order));
                    order.setProjectName(String.format("%s%s", ResourceUtils.getString(this, R.string.activity_my_promotion_order), sysPubText.getText_spread()));
                    projects.add(order);
                    break;
                case 4:
                    OrderProject ranking = new OrderProject();
                    ranking.setProjectCount("0");
                    ranking.setSign("ranking");
                    ranking.setProjectImage(ResourceUtils.getDrawable(this, R.drawable.icon_ranking));
                    ranking.setProjectName(String.format("%s%s", ResourceUtils.getString(this, R.string.activity_my_promotion_ranking), sysPubText.getText_spread()));
                    projects.add(ranking);
                    break;
                case 5:
                    OrderProject rankinglist = new OrderProject();
                    rankinglist.setProjectCount("0");
                    rankinglist.setSign("rankinglist");
                    rankinglist.setProjectImage(ResourceUtils.getDrawable(this, R.drawable.icon_rankinglist));
                    rankinglist.setProjectName(String.format("%s%s", brokerageText, ResourceUtils.getString(this, R.string.activity_my_promotion_rankinglist)));
                    projects.add(rankinglist);
                    break;
                default:
                    break;
            }
        }
        // Uses menuAdapter, so initView must already have built the adapter when this runs from
        // initData.
        menuAdapter.notifyDataSetChanged();
    }

    /**
     * Matches the sign strings set in buildMenuItems; any other string falls through every case
     * and opens nothing.
     */
    public void openFunction(String s) {
        switch (s) {
            case "businesscard":
                startActivity(SharePostersActivity.class);
                break;
            case "statistical":
                startActivity(PromotersListActivity.class);
                break;
            case "detailed":
                Bundle bundle = new Bundle();
                // Passes the cumulative extracted amount and type "3" to the withdrawal record
                // screen.
                bundle.putString(EXTRACT_TOTAL_PRICE_KEY, personalCenter.getExtractTotalPrice());
                bundle.putString(TYPE_KEY, "3");
                startActivity(WithdrawalRecordActivity.class, bundle);
                break;
            case "order":
                startActivity(PromoterOrderActivity.class);
                break;
            case "ranking":
                startActivity(PromotersRankingActivity.class);
                break;
            case "rankinglist":
                startActivity(CommissionRankingActivity.class);
                break;
        }
    }
}
