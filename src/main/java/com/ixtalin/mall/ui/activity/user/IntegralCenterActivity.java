/*
 * Shows a user's points summary and switches between a record page and a task page held in a
 * ViewPager. integralUnit is read in onCreate before init(), and the labels built in initView
 * depend on it. Tapping a tab header sets currentTab, moves the pager and restyles the headers.
 * Swiping the pager calls selectTab, which simulates a tap on the matching header, so both paths
 * end in the same onClick logic. initData asks the presenter for sign-in data, and showSignInInfo
 * writes four numbers into the summary views.
 */
package com.ixtalin.mall.ui.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseActivity;
import com.ixtalin.mall.integral.presenter.IntegralSignPresenter;
import com.ixtalin.mall.model.personal.UserSignInInformation;
import com.ixtalin.mall.ui.adapter.intregal.IntregalCenterFragmentPagerAdapter;
import com.ixtalin.mall.ui.fragment.integral.IntregalCenterRecordFragment;
import com.ixtalin.mall.ui.fragment.integral.IntregalCenterTaskFragment;
import com.ixtalin.sharepreferencelibrary.b.config.SysConfigPreference;
import com.ixtalin.utilslibrary.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class IntegralCenterActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 所有积分明细
     */
    public static final int TAB_DETAILS = 0;
    /**
     * 积分任务
     */
    public static final int TAB_BRIGHT = 1;
    /**
     * 积分单位
     */
    private String integralUnit;
    @BindView(R.id.activity_integral_center_current_integral)
    TextView tvCurrentIntegral;
    @BindView(R.id.activity_integral_center_cumulative_integral)
    TextView tvCumulativeIntegral;
    @BindView(R.id.activity_integral_center_cumulative)
    TextView tvCumulative;
    @BindView(R.id.activity_integral_center_cumulative_consumption)
    TextView tvCumulativeConsumption;
    @BindView(R.id.activity_place_an_order_current_points)
    TextView tvCurrentPoints;
    @BindView(R.id.activity_integral_center_today_get)
    TextView tvTodayGet;
    @BindView(R.id.activity_integral_center_tv_score_details)
    TextView tvScoreDetails;//所有积分明细
    @BindView(R.id.activity_integral_center_tv_score_bright)
    TextView tvScoreBright;//积分任务
    @BindView(R.id.activity_integral_center_tv_tips)
    TextView tvTips;

    @BindView(R.id.activity_integral_center_iv_score_details)
    ImageView ivScoreDetails;//所有积分明细
    @BindView(R.id.activity_integral_center_iv_score_bright)
    ImageView ivScoreBright;//积分任务
    @BindView(R.id.activity_integral_center_score_details)
    LinearLayout llScoreDetails;//所有积分明细
    @BindView(R.id.activity_integral_center_score_bright)
    LinearLayout llScoreBright;//积分任务
    @BindView(R.id.activity_integral_center_viewpager)
    ViewPager viewPager;

    /**
     * Page index of the selected tab; 0 is the record fragment and 1 the task fragment, because
     * initView adds them to fragments in that order.
     */
    public int currentTab = TAB_DETAILS;//默认选中第一个tab
    @BindView(R.id.activity_integral_center_tips)
    FrameLayout flCenterTips;

    /**
     * Set by initPresenter, which createPresenter calls, so initData can use it once the base
     * class has created the presenter.
     */
    private IntegralSignPresenter presenter;

    @Override
    protected BasePresenter createPresenter() {
        // Goes through initPresenter so the same instance is both returned to the base class and
        // kept in the typed presenter field.
        return initPresenter();
    }

    protected IntegralSignPresenter initPresenter() {
        return presenter = new IntegralSignPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_integral_center;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before init() because the title and several labels in initView join this unit into
        // their text.
        integralUnit = SysConfigPreference.getInstance().getSysPubText().getText_integral();
        init();
    }

    @Override
    protected void initView() {
        setImmersionBarTextDark(headerViewLayout, true, 0);
        setTitleHeaderTextViewColor(ResourceUtils.getColor(this, R.color.white));
        // "%s%s" joins the unit directly in front of the localized title, with no separator
        // between them.
        setTitleHeader(String.format("%s%s", integralUnit, ResourceUtils.getString(IntegralCenterActivity.this, R.string.activity_integral_center_title)));

        String cumulativeStr = String.format("%s%s", ResourceUtils.getString(this, R.string.activity_integral_center_cumulative), integralUnit);
        tvCumulative.setText(cumulativeStr);
        String currentPointsStr = String.format("%s%s", ResourceUtils.getString(this, R.string.activity_place_an_order_current_points), integralUnit);
        tvCurrentPoints.setText(currentPointsStr);
        // The tips text is built as the notice label, a colon, the unit, then the tips string,
        // again with no spaces added.
        String tipsStr = String.format("%s:%s%s", ResourceUtils.getString(this, R.string.notice),integralUnit,
                ResourceUtils.getString(this, R.string.activity_integral_center_tips));
        tvTips.setText(tipsStr);

        IntregalCenterRecordFragment centerFragment = new IntregalCenterRecordFragment();
        IntregalCenterTaskFragment taskFragment = new IntregalCenterTaskFragment();
        // The order here defines the page indexes: the record fragment must be at 0 and the task
        // fragment at 1 to match TAB_DETAILS and TAB_BRIGHT.
        fragments.add(centerFragment);
        fragments.add(taskFragment);

        // 给ViewPager设置适配器
        viewPager.setOffscreenPageLimit(2);
        // With the off-screen limit of 2 set just above and only two pages, both fragments stay
        // alive, so switching tabs does not rebuild them.
        viewPager.setAdapter(new IntregalCenterFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        //  给ViewPager设置滑动监听
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }
            @Override
            public void onPageSelected(int arg0) {
                // A swipe reaches selectTab, which clicks the matching header; onClick then calls
                // setCurrentItem with the page that is already showing.
                selectTab(arg0);

            }

        });

        // Both headers share this activity's onClick, which tells them apart by view id.
        llScoreDetails.setOnClickListener(this);
        llScoreBright.setOnClickListener(this);
        // Styles the headers for the default tab before any page change is reported, in line with
        // currentTab's starting value.
        updateTabStyle(TAB_DETAILS);
    }

    private List<Fragment> fragments = new ArrayList<>();// ViewPager 页面集合

    @Override
    public void initData() {
        presenter.loadSignInfo();
    }

    /**
     * 刷新页面中显示的信息
     *
     * @param information 用户签到信息
     */
    public void showSignInInfo(UserSignInInformation information) {
        // A null result leaves the numbers already on screen instead of clearing them.
        if (information == null) {
            return;
        }
        tvCurrentIntegral.setText(StringUtils.toSafeString(information.getIntegral()));//当前积分数
        // The total and today values go through String.valueOf before toSafeString, while the
        // current and deduction values are passed in directly.
        tvCumulativeIntegral.setText(StringUtils.toSafeString(String.valueOf(information.getSum_integral())));//累计积分
        tvTodayGet.setText(StringUtils.toSafeString(String.valueOf(information.getToday_integral())));//今日获得
        tvCumulativeConsumption.setText(StringUtils.toSafeString(information.getDeduction_integral()));//累计消费
    }

    @Override
    public void onClick(View v) {
        // Ids other than the two headers match no case and change nothing.
        switch (v.getId()) {
            case R.id.activity_integral_center_score_details://所有积分明细
                currentTab = TAB_DETAILS;
                viewPager.setCurrentItem(currentTab);
                updateTabStyle(currentTab);
                break;
            case R.id.activity_integral_center_score_bright://积分任务
                currentTab = TAB_BRIGHT;
                viewPager.setCurrentItem(currentTab);
                updateTabStyle(currentTab);
                break;
        }
    }

    /**
     * 设置tabs样式
     *
     * @param tabType
     */
    private void updateTabStyle(int tabType) {
        //设置顶部tab颜色
        ivScoreDetails.setImageDrawable(ResourceUtils.getDrawable(this, R.drawable.icon_score_details_ash));
        ivScoreBright.setImageDrawable(ResourceUtils.getDrawable(this, R.drawable.icon_score_ash));

        tvScoreDetails.setTextColor(ResourceUtils.getColor(this, R.color.gray_bbbbbb));
        tvScoreBright.setTextColor(ResourceUtils.getColor(this, R.color.gray_bbbbbb));

        llScoreDetails.setBackground(ResourceUtils.getDrawable(this, R.drawable.shape_rectangle_solid_gray_f7f7f7_topleft_corner10));
        llScoreBright.setBackground(ResourceUtils.getDrawable(this, R.drawable.shape_rectangle_solid_gray_f7f7f7_topright_corner10));

        flCenterTips.setVisibility(View.GONE);

        // Both headers were reset to the grey unselected look above, so only the chosen one is
        // restyled here; any value other than TAB_DETAILS is treated as the task tab.
        if (tabType == TAB_DETAILS) {
            ivScoreDetails.setImageDrawable(ResourceUtils.getDrawable(this, R.drawable.icon_score_details_ed));
            tvScoreDetails.setTextColor(ResourceUtils.getColor(this, R.color.red_E93323));
            llScoreDetails.setBackground(ResourceUtils.getDrawable(this, R.drawable.shape_rectangle_solid_white_topleft_corner10));

            // The tips panel, hidden above for every call, becomes visible again only on the
            // records tab.
            flCenterTips.setVisibility(View.VISIBLE);
        } else {
            ivScoreBright.setImageDrawable(ResourceUtils.getDrawable(this, R.drawable.icon_score_bright));
            tvScoreBright.setTextColor(ResourceUtils.getColor(this, R.color.red_E93323));
            llScoreBright.setBackground(ResourceUtils.getDrawable(this, R.drawable.shape_rectangle_solid_white_topright_corner10));
        }
    }

    /**
     * 选择tab
     *
     * @param index
     */
    public void selectTab(int index) {
        //设置前后选中tab
        if (index == TAB_DETAILS) {// 所有积分明细
            // performClick runs onClick, so choosing a tab by index updates currentTab, the pager
            // and the styling exactly as a real tap does; any index other than TAB_DETAILS selects
            // the task tab.
            llScoreDetails.performClick();
        } else {// 积分任务
            llScoreBright.performClick();
        }
    }
}
