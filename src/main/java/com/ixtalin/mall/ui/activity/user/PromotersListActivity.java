/*
 * Shows a promoter's members split into two levels, each level a PromoterFragment page in a
 * ViewPager with a matching tab, plus a keyword search and a three-way sort on three columns. Tab
 * taps, swipes, the sort buttons, clear and search all lead into onClick, and page swipes reach it
 * by calling performClick on the tab layout. Sort state lives in sortField and sortOrder, which
 * refreshOrderBy turns into the orderBy clause before reloading only the visible page's fragment.
 * The fragment list index, the page position and the level constants 0 and 1 all coincide, so one
 * number selects the tab, the page and the fragment. initData starts a presenter load, and
 * showPromoterCounts fills the header and tab labels from a PromotersList.
 */
package com.ixtalin.mall.ui.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseActivity;
import com.ixtalin.mall.model.personal.PromotersList;
import com.ixtalin.mall.presenter.user.PromotersListPresenter;
import com.ixtalin.mall.ui.adapter.user.PromoterFragmentViewPagerAdapter;
import com.ixtalin.mall.ui.fragment.user.promoter.PromoterFragment;
import com.ixtalin.modellibrary.model.service.SysPubTextBean;
import com.ixtalin.sharepreferencelibrary.b.config.SysConfigPreference;
import com.ixtalin.utilslibrary.ClickUtils;
import com.ixtalin.utilslibrary.DensityUtils;
import com.ixtalin.utilslibrary.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 成员列表
 */
public class PromotersListActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Level values also serve as ViewPager page positions and as indices into fragments, because
     * initView gives fragment i level i and adds it at position i.
     */
    public final static int LEVEL_1 = 0;
    public final static int LEVEL_2 = 1;

    /**
     * refreshOrderBy uses these as case labels for sortField, whose values 0, 1 and 2 are set by
     * the team, money and order buttons respectively.
     */
    public final static int SORT_DEFAULT = 0;
    public final static int SORT_DESC = 1;
    public final static int SORT_ASC = 2;

    @BindView(R.id.tv_promotes_list_peoplenum)
    TextView tvPeoplenum;
    @BindView(R.id.activity_promoters_list_title)
    TextView tvTitleFlag;
    @BindView(R.id.activity_promoters_list_viewpager)
    ViewPager viewPager;

    @BindView(R.id.activity_promoters_list_level1)
    TextView tvLevel1;
    @BindView(R.id.activity_promoters_list_view_level1)
    View bottomLineLevel1;
    @BindView(R.id.activity_promoters_list_level2)
    TextView tvLevel2;
    @BindView(R.id.activity_promoters_list_view_level2)
    View bottomLineLevel2;

    @BindView(R.id.ll_promoteers_list_level1)
    LinearLayout linearLayoutLevel1;
    @BindView(R.id.ll_promoteers_list_level2)
    LinearLayout linearLayoutLevel2;

    @BindView(R.id.activity_promoters_list_keywords)
    EditText etKeyWords;
    @BindView(R.id.activity_promoters_list_iv_team_sort)
    ImageView ivTeamSort;
    @BindView(R.id.activity_promoters_list_iv_money_sort)
    ImageView ivMoneySort;
    @BindView(R.id.activity_promoters_list_iv_order_sort)
    ImageView ivOrderSort;
    /**
     * Holds two fragments after initView, level 0 then level 1. onClick and refreshOrderBy index
     * it directly, so it must be filled before any click arrives.
     */
    private List<PromoterFragment> fragments = new ArrayList<>();

    @BindView(R.id.csl_promoters_layout)
    ConstraintLayout constraintLayoutTitleLayout;
    @BindView(R.id.coor_promoters_list_layout)
    CoordinatorLayout coordinatorLayout;
    
    /**
     * Stays true until the first window focus gain, so the ViewPager height is shrunk only once
     * even though focus can change many times.
     */
    boolean layoutAdjusted = true;
    
    /**
     * Set by newPresenter when createPresenter runs; initData calls into it, so it must be set
     * before initData.
     */
    private PromotersListPresenter presenter;

    //排序字段下标
    private int sortField = 0;
    //排序状态
    private int sortOrder = 0;
    //排序
    private String orderBy = "";

    //当前层级
    private int currentLevel = 0;

    /**
     * Delegates to newPresenter so the same instance is also kept in presenter for direct calls
     * such as loadPromoters.
     */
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
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // View heights are only known after layout has run, and the first focus gain is used as
        // that point. Example: a 1600 px pager, a 300 px title block and 30 dp at 3x density (90
        // px) give a new height of 1210 px.
        if(hasFocus && layoutAdjusted){
            layoutAdjusted = false;
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) viewPager.getLayoutParams();
            layoutParams.height = viewPager.getHeight() - constraintLayoutTitleLayout.getHeight() - DensityUtils.getInstance().dp2px(30.0F);
            viewPager.setLayoutParams(layoutParams);
        }
    }

    protected PromotersListPresenter newPresenter(){
        presenter = new PromotersListPresenter();
        return presenter;
    }

    @Override
    protected void initView() {
        // The title is the configured spread text followed by the localized list title, so
        // SysConfigPreference must already hold a SysPubTextBean.
        SysPubTextBean sysPubTextBean = SysConfigPreference.getInstance().getSysPubText();
        setTitleHeader(String.format("%s%s",sysPubTextBean.getText_spread(), ResourceUtils.getString(this, R.string.item_promoters_list_title)));

        // Each fragment's index equals its level, which the LEVEL_1 and LEVEL_2 constants and the
        // page positions rely on.
        for (int index = 0; index < 2; index++){
            PromoterFragment fragment = new PromoterFragment();
            fragment.setLevel(index);
            fragments.add(fragment);
        }

        PromoterFragmentViewPagerAdapter adapter = new PromoterFragmentViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // A swipe goes through the tab's performClick so the highlight, currentLevel and the
            // reset in onClick run the same way as for a tap.
            @Override
            public void onPageSelected(int position) {
                viewPager.setCurrentItem(position);
                if(position == 0){
                    linearLayoutLevel1.performClick();
                }
                else if(position == 1){
                    linearLayoutLevel2.performClick();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initData() {

        SysPubTextBean sysPubTextBean = SysConfigPreference.getInstance().getSysPubText();
        tvTitleFlag.setText(String.format("%s%s", sysPubTextBean.getText_spread(), ResourceUtils.getString(this, R.string.item_promoters_list_number_people)));
        presenter.loadPromoters("0", null, null);
    }

    /**
     * A null result leaves the labels as they are. The header shows getTotal() + getTotalLevel(),
     * while the first tab shows getTotal() and the second getTotalLevel(), each in parentheses
     * after the class name.
     */
    public void showPromoterCounts(PromotersList promoters){
        if(promoters != null){
            tvPeoplenum.setText(String.valueOf(promoters.getTotal() + promoters.getTotalLevel()));
            tvLevel1.setText(String.format("%s(%s)", ResourceUtils.getString(this, R.string.item_promoters_list_class_a), String.valueOf(promoters.getTotal())));
            tvLevel2.setText(String.format("%s(%s)", ResourceUtils.getString(this, R.string.item_promoters_list_class_b), String.valueOf(promoters.getTotalLevel())));
        }
    }

    @Override
    @OnClick({R.id.ll_promoteers_list_level1, R.id.ll_promoteers_list_level2, R.id.activity_promoters_list_clean, R.id.activity_promoters_list_team_sort,
            R.id.activity_promoters_list_money_sort, R.id.activity_promoters_list_order_sort, R.id.activity_promoters_list_search})
    public void onClick(View view) {
        //快速点击的时候  直接返回
        if(ClickUtils.isFastClick(this)){
            return;
        }
        // Both tabs are first set to the normal colour with hidden underlines, and the switch
        // below then highlights only the clicked one.
        if(view.getId() == R.id.ll_promoteers_list_level1 || view.getId() == R.id.ll_promoteers_list_level2){
            tvLevel1.setTextColor(ResourceUtils.getColor(this, R.color.black_333333));
            tvLevel2.setTextColor(ResourceUtils.getColor(this, R.color.black_333333));
            bottomLineLevel1.setVisibility(View.INVISIBLE);
            bottomLineLevel2.setVisibility(View.INVISIBLE);

            // This reset only runs when the clicked tab is another level than currentLevel, as
            // after a direct tap or a swipe whose onPageSelected clicks the tab.
            int targetLevel = view.getId() == R.id.ll_promoteers_list_level1 ? LEVEL_1 : LEVEL_2;
            // Keywords and sort are cleared before the target fragment refreshes, so a search or
            // sort made on one level does not carry over to the other. This runs before
            // currentLevel and the page are updated.
            if(currentLevel != targetLevel){
                etKeyWords.setText("");
                sortField = SORT_DEFAULT;
                sortOrder = 0;
                orderBy = "";
                ivOrderSort.setImageDrawable(ResourceUtils.getDrawable(this,R.drawable.icon_sort_default));
                ivMoneySort.setImageDrawable(ResourceUtils.getDrawable(this,R.drawable.icon_sort_default));
                ivTeamSort.setImageDrawable(ResourceUtils.getDrawable(this,R.drawable.icon_sort_default));
                fragments.get(targetLevel).refreshPromoters();
            }
        }

        switch (view.getId()){
            case R.id.ll_promoteers_list_level1:
                tvLevel1.setTextColor(ResourceUtils.getColor(this, R.color.red_E93323));
                bottomLineLevel1.setVisibility(View.VISIBLE);
                currentLevel = LEVEL_1;
                // setCurrentItem on the page already showing does not fire onPageSelected again,
                // so the swipe path and this call do not loop.
                viewPager.setCurrentItem(currentLevel);
                break;
            case R.id.ll_promoteers_list_level2:
                tvLevel2.setTextColor(ResourceUtils.getColor(this, R.color.red_E93323));
                bottomLineLevel2.setVisibility(View.VISIBLE);
                currentLevel = LEVEL_2;
                viewPager.setCurrentItem(currentLevel);
                break;
            // Clear empties the keyword box but keeps the sort, then reloads the visible page.
            case R.id.activity_promoters_list_clean:
                etKeyWords.setText("");
                refreshOrderBy();
                break;
            // Tapping a column other than the current one sets sortOrder to 0 (no ordering), while
            // repeated taps on the same column cycle 0, 1, 2. Example: with team at 1, a money tap
            // gives money 0 and an empty orderBy, and a second money tap gives 1 and "numberCount
            // DESC". The other columns' icons keep whatever they last showed.
            case R.id.activity_promoters_list_team_sort:
                if(sortField != 0){
                    sortOrder = 0;
                }
                else{
                    advanceSortOrder();
                }
                sortField = 0;
                // The icon follows sortOrder: 0 shows the default icon, 1 shows down (DESC) and 2
                // shows up (ASC).
                if (sortOrder == 0) {
                    ivTeamSort.setImageDrawable(ResourceUtils.getDrawable(this,R.drawable.icon_sort_default));
                } else if (sortOrder == 1){
                    ivTeamSort.setImageDrawable(ResourceUtils.getDrawable(this,R.drawable.icon_sort_down));
                } else if (sortOrder == 2){
                    ivTeamSort.setImageDrawable(ResourceUtils.getDrawable(this,R.drawable.icon_sort_up));
                }
                refreshOrderBy();
                break;
            // Same scheme as the team column, with sortField 1.
            case R.id.activity_promoters_list_money_sort:
                if(sortField != 1){
                    sortOrder = 0;
                }
                else{
                    advanceSortOrder();
                }
                sortField = 1;

                if (sortOrder == 0) {
                    ivMoneySort.setImageDrawable(ResourceUtils.getDrawable(this,R.drawable.icon_sort_default));
                } else if (sortOrder == 1){
                    ivMoneySort.setImageDrawable(ResourceUtils.getDrawable(this,R.drawable.icon_sort_down));
                } else if (sortOrder == 2){
                    ivMoneySort.setImageDrawable(ResourceUtils.getDrawable(this,R.drawable.icon_sort_up));
                }
                refreshOrderBy();
                break;
            // Same scheme as the team column, with sortField 2.
            case R.id.activity_promoters_list_order_sort:
                if(sortField != 2){
                    sortOrder = 0;
                }
                else{
                    advanceSortOrder();
                }
                sortField = 2;

                if (sortOrder == 0) {
                    ivOrderSort.setImageDrawable(ResourceUtils.getDrawable(this,R.drawable.icon_sort_default));
                } else if (sortOrder == 1){
                    ivOrderSort.setImageDrawable(ResourceUtils.getDrawable(this,R.drawable.icon_sort_down));
                } else if (sortOrder == 2){
                    ivOrderSort.setImageDrawable(ResourceUtils.getDrawable(this,R.drawable.icon_sort_up));
                }
                refreshOrderBy();
                break;
            // Search recomputes orderBy and reloads the visible page with the current keyword
            // text.
            case R.id.activity_promoters_list_search:
                refreshOrderBy();
                break;
        }
    }

    /**
     * Cycles 0 → 1 → 2 → 0; a value outside 0..2 stays unchanged.
     */
    private void advanceSortOrder(){
        if(sortOrder == 0 ){
            sortOrder++;
        }
        else if(sortOrder == 1){
            sortOrder++;
        }
        else if(sortOrder == 2){
            sortOrder = 0;
        }
    }

    /**
     * sortOrder 0 gives an empty clause for any field. sortOrder 1 appends DESC and 2 appends ASC
     * to childCount, numberCount or orderCount for fields 0, 1 and 2. Example: field 2 with order
     * 2 gives "orderCount ASC".
     */
    private void refreshOrderBy(){
        if(sortOrder == 0){
            orderBy = "";
        }
        else if(sortOrder == 1){
            switch (sortField){
                case SORT_DEFAULT:
                    orderBy = "childCount DESC";
                    break;
                case SORT_DESC:
                    orderBy = "numberCount DESC";
                    break;
                case SORT_ASC:
                    orderBy = "orderCount DESC";
                    break;
            }
        }
        else if(sortOrder == 2){
            switch (sortField){
                case SORT_DEFAULT:
                    orderBy = "childCount ASC";
                    break;
                case SORT_DESC:
                    orderBy = "numberCount ASC";
                    break;
                case SORT_ASC:
                    orderBy = "orderCount ASC";
                    break;
            }
        }

        // Only the visible page's fragment is reloaded; the other level refreshes when onClick
        // switches to it.
        if(viewPager.getCurrentItem() == 0){
            fragments.get(0).refreshPromoters();
        }
        else if(viewPager.getCurrentItem() == 1){
            fragments.get(1).refreshPromoters();
        }
    }

    /**
     * Returns the clause from the last refreshOrderBy or tab switch, and an empty string means no
     * ordering was chosen.
     */
    public String getOrderBy(){
        return orderBy;
    }

    /**
     * Returns the EditText itself rather than its text, so callers read whatever is typed at the
     * time of reading.
     */
    public EditText getKeyWords(){
        return etKeyWords;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_promoters_listv2;
    }
}
