/*
 * Shows a five-tab screen of the user's joined group orders: a row of title slots sits over a
 * ViewPager that holds one MyJointGroupFragment per tab. initData asks the presenter for the tab
 * titles and counts, which come back later through showOrderTitles, and it builds the five
 * fragments, each given its page index as its status. Tab taps and page swipes both end in
 * onClick. A swipe calls performClick on the matching title layout, and a tap restyles the titles
 * and moves the pager. The presenter field is set only through createPresenter, so that must have
 * run before initData.
 */
package com.ixtalin.mall.ui.activity.shop.group;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseActivity;
import com.ixtalin.mall.group.presenter.MyJointGroupActivityPresenter;
import com.ixtalin.mall.model.shop.group.MyJointGroupOrderTitleModel;
import com.ixtalin.mall.ui.adapter.shop.group.MyJointGroupFragmentPagerAdapter;
import com.ixtalin.mall.ui.fragment.shop.group.MyJointGroupFragment;
import com.ixtalin.utilslibrary.ClickUtils;
import com.ixtalin.utilslibrary.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class MyJointGroupActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Page positions shared by the pager and the title slots; slot i, page i and fragment status i
     * refer to the same tab.
     */
    public static final int TAB_INDEX_0 = 0;
    public static final int TAB_INDEX_1 = 1;
    public static final int TAB_INDEX_2 = 2;
    public static final int TAB_INDEX_3 = 3;
    public static final int TAB_INDEX_4 = 4;

    /**
     * Tappable container of each title slot; onPageSelected clicks these in code so the highlight
     * follows a swipe.
     */
    @BindView(R.id.ll_order_title_0)
    ConstraintLayout cslTitleLayout0;
    @BindView(R.id.ll_order_title_1)
    ConstraintLayout cslTitleLayout1;
    @BindView(R.id.ll_order_title_2)
    ConstraintLayout cslTitleLayout2;
    @BindView(R.id.ll_order_title_3)
    ConstraintLayout cslTitleLayout3;
    @BindView(R.id.ll_order_title_4)
    ConstraintLayout cslTitleLayout4;

    /**
     * Name label of each slot, filled from the presenter's title list and turned red when its tab
     * is selected.
     */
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
     * Count label of each slot, showing the count of the title at the same list index.
     */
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

    /**
     * Marker view under each slot; after a title tap, onClick makes only the chosen slot's marker
     * visible.
     */
    @BindView(R.id.view_heng_0)
    View viewHeng0;
    @BindView(R.id.view_heng_1)
    View viewHeng1;
    @BindView(R.id.view_heng_2)
    View viewHeng2;
    @BindView(R.id.view_heng_3)
    View viewHeng3;
    @BindView(R.id.view_heng_4)
    View viewHeng4;

    /**
     * Holds the five fragments; after any title tap its current item matches the highlighted slot.
     */
    @BindView(R.id.my_joint_group_view_pager)
    ViewPager viewPager;

    /**
     * Assigned only by initPresenter; stays null until createPresenter has been called.
     */
    private MyJointGroupActivityPresenter presenter;
    /**
     * Filled with five fragments in initData and handed to the pager adapter; list position equals
     * page index.
     */
    private List<MyJointGroupFragment> fragments = new ArrayList<>();

    @Override
    protected BasePresenter createPresenter() {
        // Delegates so the presenter reference is stored in the field as well as returned to the
        // base class.
        return initPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    protected MyJointGroupActivityPresenter initPresenter() {
        presenter = new MyJointGroupActivityPresenter();
        return presenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_joint_group;
    }

    @Override
    protected void initView() {
        setImmersionBarTextDark(headerViewLayout, true, 0);
    }

    /**
     * Only starts the load; the results arrive later through showOrderTitles, not as a return
     * value.
     */
    public void requestOrderTitles() {
        presenter.loadTeamData();
    }

    @Override
    public void initData() {
        // Titles are requested before the pager is built; showOrderTitles touches only the title
        // views, so it does not need the pager.
        requestOrderTitles();
        // Builds one fragment per tab with status equal to its page index, e.g. the fragment at
        // page 3 gets status 3.
        for (int i = 0; i < 5; i++) {
            MyJointGroupFragment fragment = new MyJointGroupFragment();
            fragment.setStatus(i);
            fragments.add(fragment);
        }
        // With five pages, a limit of five keeps every page alive whichever page is current, so
        // switching tabs never tears a fragment down.
        viewPager.setOffscreenPageLimit(5);//手动控制加载全部的Fragment
        viewPager.setAdapter(new MyJointGroupFragmentPagerAdapter(getSupportFragmentManager(), fragments));

        // Registered after setAdapter, so the first page shown goes through no callback here, and
        // this code highlights no slot until a tap or page change.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Sends a swipe down the same click path as a tap. onClick then calls
                // setCurrentItem with the position that is already current, which ViewPager
                // ignores without calling onPageSelected again, so the two handlers do not
                // recurse. Example: swiping to page 2 clicks slot 2, which colours slot 2 and sets
                // item 2 again.
                if (position == TAB_INDEX_0) {
                    cslTitleLayout0.performClick();
                } else if (position == TAB_INDEX_1) {
                    cslTitleLayout1.performClick();
                } else if (position == TAB_INDEX_2) {
                    cslTitleLayout2.performClick();
                } else if (position == TAB_INDEX_3) {
                    cslTitleLayout3.performClick();
                } else if (position == TAB_INDEX_4) {
                    cslTitleLayout4.performClick();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Fills slots in list order: entry i goes to slot i, with its name passed through
     * StringUtils.toSafeString and its count as decimal text (12 shows as "12"). Entries past the
     * fifth are ignored, slots beyond a shorter list keep their earlier text, and a null list
     * throws.
     */
    public void showOrderTitles(List<MyJointGroupOrderTitleModel> teamTitleList) {
        for (int i = 0; i < teamTitleList.size(); i++) {
            if (i == 0) {
                tvTitle0.setText(StringUtils.toSafeString(teamTitleList.get(i).getName()));
                tvNumber0.setText(String.valueOf(teamTitleList.get(i).getCount()));
            } else if (i == 1) {
                tvTitle1.setText(StringUtils.toSafeString(teamTitleList.get(i).getName()));
                tvNumber1.setText(String.valueOf(teamTitleList.get(i).getCount()));
            } else if (i == 2) {
                tvTitle2.setText(StringUtils.toSafeString(teamTitleList.get(i).getName()));
                tvNumber2.setText(String.valueOf(teamTitleList.get(i).getCount()));
            } else if (i == 3) {
                tvTitle3.setText(StringUtils.toSafeString(teamTitleList.get(i).getName()));
                tvNumber3.setText(String.valueOf(teamTitleList.get(i).getCount()));
            } else if (i == 4) {
                tvTitle4.setText(StringUtils.toSafeString(teamTitleList.get(i).getName()));
                tvNumber4.setText(String.valueOf(teamTitleList.get(i).getCount()));
            }
        }
    }

    /**
     * Bound to the five title layouts and the history entry; a tap reaches here through the
     * binding's click listener, and a swipe arrives through performClick.
     */
    @OnClick({R.id.ll_order_title_0, R.id.ll_order_title_1,
            R.id.ll_order_title_2, R.id.ll_order_title_3,
            R.id.ll_order_title_4, R.id.ll_my_joint_group_joint_history})
    @Override
    public void onClick(View v) {
        // The history entry opens the history screen, but only when ClickUtils.isFastClick reports
        // false for this tap.
        if (v.getId() == R.id.ll_my_joint_group_joint_history) {
            if (ClickUtils.isFastClick(this)) {
                return;
            }
            startActivity(JointGroupHistoryActivity.class);
        } else {
            // Every slot is first reset to the unselected colour and its marker hidden, so after a
            // title tap only the chosen slot stays highlighted.
            tvTitle0.setTextColor(ResourceUtils.getColor(this, R.color.black_333333));
            tvTitle1.setTextColor(ResourceUtils.getColor(this, R.color.black_333333));
            tvTitle2.setTextColor(ResourceUtils.getColor(this, R.color.black_333333));
            tvTitle3.setTextColor(ResourceUtils.getColor(this, R.color.black_333333));
            tvTitle4.setTextColor(ResourceUtils.getColor(this, R.color.black_333333));
            tvNumber0.setTextColor(ResourceUtils.getColor(this, R.color.black_333333));
            tvNumber1.setTextColor(ResourceUtils.getColor(this, R.color.black_333333));
            tvNumber2.setTextColor(ResourceUtils.getColor(this, R.color.black_333333));
            tvNumber3.setTextColor(ResourceUtils.getColor(this, R.color.black_333333));
            tvNumber4.setTextColor(ResourceUtils.getColor(this, R.color.black_333333));
            //设置初始默认值
            viewHeng0.setVisibility(View.INVISIBLE);
            viewHeng1.setVisibility(View.INVISIBLE);
            viewHeng2.setVisibility(View.INVISIBLE);
            viewHeng3.setVisibility(View.INVISIBLE);
            viewHeng4.setVisibility(View.INVISIBLE);
            // Example: a tap on slot 3 turns its name and count red, shows its marker and moves
            // the pager to page 3. That move fires onPageSelected, which clicks slot 3 once more;
            // the second pass sets page 3 again and stops there.
            switch (v.getId()) {
                case R.id.ll_order_title_0:
                    tvTitle0.setTextColor(ResourceUtils.getColor(this, R.color.red_E93323));
                    tvNumber0.setTextColor(ResourceUtils.getColor(this, R.color.red_E93323));
                    viewHeng0.setVisibility(View.VISIBLE);
                    viewPager.setCurrentItem(TAB_INDEX_0);
                    break;
                case R.id.ll_order_title_1:
                    tvTitle1.setTextColor(ResourceUtils.getColor(this, R.color.red_E93323));
                    tvNumber1.setTextColor(ResourceUtils.getColor(this, R.color.red_E93323));
                    viewHeng1.setVisibility(View.VISIBLE);
                    viewPager.setCurrentItem(TAB_INDEX_1);
                    break;
                case R.id.ll_order_title_2:
                    tvTitle2.setTextColor(ResourceUtils.getColor(this, R.color.red_E93323));
                    tvNumber2.setTextColor(ResourceUtils.getColor(this, R.color.red_E93323));
                    viewHeng2.setVisibility(View.VISIBLE);
                    viewPager.setCurrentItem(TAB_INDEX_2);
                    break;
                case R.id.ll_order_title_3:
                    tvTitle3.setTextColor(ResourceUtils.getColor(this, R.color.red_E93323));
                    tvNumber3.setTextColor(ResourceUtils.getColor(this, R.color.red_E93323));
                    viewHeng3.setVisibility(View.VISIBLE);
                    viewPager.setCurrentItem(TAB_INDEX_3);
                    break;
                case R.id.ll_order_title_4:
                    tvTitle4.setTextColor(ResourceUtils.getColor(this, R.color.red_E93323));
                    tvNumber4.setTextColor(ResourceUtils.getColor(this, R.color.red_E93323));
                    viewHeng4.setVisibility(View.VISIBLE);
                    viewPager.setCurrentItem(TAB_INDEX_4);
                    break;
            }
        }
    }
}
