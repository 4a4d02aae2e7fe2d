/*
 * Shows the courses under one parent category as swipeable tabs, one page per child category.
 * onCreate reads the title and parent category id from the launch intent before calling init.
 * initData shows the loading view and asks the presenter to load the child categories for
 * categoryId. showCategories is the public method that takes the loaded list: it builds one
 * CurriculumFragment per entry, binds a tab strip to the ViewPager and hides the loading view.
 * onClick handles the back and search buttons.
 */
package com.ixtalin.mall.ui.activity.businesschool;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseActivity;
import com.ixtalin.mall.businesschool.presenter.CurriculumArticleCatPresenter;
import com.ixtalin.mall.model.businesschool.CourseArticleCatModel;
import com.ixtalin.mall.ui.adapter.businesschool.CurriculumnViewPagerAdapter;
import com.ixtalin.mall.ui.fragment.businesschool.CurriculumFragment;
import com.ixtalin.utilslibrary.ClickUtils;
import com.ixtalin.utilslibrary.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 课程列表页面
 */
public class CurriculumActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The views below are assigned by CurriculumActivity_ViewBinding from the ids in their
     * annotations; they are null before binding and after unbind.
     */
    @BindView(R.id.titlebar_title_txtv)
    TextView     tvTitleView;
    @BindView(R.id.find_magicindicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.find_viewpager)
    ViewPager      viewPager;
    @BindView(R.id.fl_curriculumn_headerview)
    FrameLayout flHeaderviewLayout;

    /**
     * 标题
     */
    private String title;

    /**
     * 分类id,父级id
     */
    private int    categoryId = 0;

    /**
     * 传递标题
     */
    public static final String EXTRA_TITLE_NAME = "titleName";
    /**
     * 分类id
     */
    public static final String EXTRA_CAT_ID     = "catId";

    /**
     * Set by initPresenter, which createPresenter calls; initData uses it, so createPresenter must
     * have run first.
     */
    private CurriculumArticleCatPresenter presenter;


    /**
     * 课程详情fragment列表
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected BasePresenter createPresenter() {
        return initPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title extra is optional; without it title stays null.
        if (getIntent().hasExtra(EXTRA_TITLE_NAME)) {
            title = getIntent().getStringExtra(EXTRA_TITLE_NAME);
        }
        // A missing id extra defaults to 0, which passes the check below; only a negative id stops
        // the screen with an exception.
        categoryId = getIntent().getIntExtra(EXTRA_CAT_ID, 0);
        if (categoryId < 0) {
            throw new IllegalStateException("catId 不可以为空");
        }
        init();
    }

    /**
     * init CurriculumArticleCatPresenter
     *
     * @return return CurriculumArticleCatPresenter
     */
    protected CurriculumArticleCatPresenter initPresenter() {
        presenter = new CurriculumArticleCatPresenter();
        return presenter;
    }

    @Override
    protected void initView() {
        setImmersionBarTextDark(flHeaderviewLayout, true, 0);
        // The title is set only when non-empty, so a missing or empty extra keeps the layout's own
        // title text.
        if (!StringUtils.isEmpty(title)){
            tvTitleView.setText(title);
        }
    }

    @Override
    public void initData() {
        // The loading view stays visible until showCategories hides it.
        showLoading();
        presenter.loadArticleCats(categoryId);
    }

    /**
     * 展示分类和课程列表
     *
     * @param catModels list
     */
    public void showCategories(List<CourseArticleCatModel> catModels) {
        final List<String> titles = new ArrayList<String>();
        // Each category yields one tab title and one fragment at the same index, so tab i and page
        // i stay paired; for example, three categories give three titles and three fragments, each
        // built with the parent categoryId and that category's own id.
        for (int i = 0; i < catModels.size(); i++) {
            titles.add(catModels.get(i).getCate_name());
            CourseArticleCatModel model = catModels.get(i);
            CurriculumFragment fragment =  new CurriculumFragment(categoryId,model.getId());
            fragments.add(fragment);
        }
        CommonNavigator commonNavigator = new CommonNavigator(this);
        //设置viewpager fragment模式
        CurriculumnViewPagerAdapter adapter = new CurriculumnViewPagerAdapter(getSupportFragmentManager(), fragments);
        // The adapter serves the fragments list built above. The offscreen limit of 5 on the next
        // line keeps up to five pages on each side of the current one alive, so with three
        // categories every page stays loaded while swiping.
        viewPager.setAdapter(adapter);
        //缓存page个数
        viewPager.setOffscreenPageLimit(5);
        //背景
        commonNavigator.setBackgroundColor(ResourceUtils.getColor(this,R.color.gray_F7F7F7));
        //标签和viewpager绑定
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count equals the number of categories, which matches the number of pages.
                return titles == null ? 0:titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                // The title color fades from grey to the red selected color as the pager scrolls;
                // tapping a tab jumps the pager to the same position.
                SimplePagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setText(titles.get(position));
                titleView.setNormalColor(Color.parseColor("#999999"));
                titleView.setSelectedColor(ResourceUtils.getColor(CurriculumActivity.this,R.color.red_FF3030));
                titleView.setTextSize(13);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(position);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The underline is transparent, so only the title color marks the selected tab.
                indicator.setColors(ResourceUtils.getColor(CurriculumActivity.this,R.color.transparent));
                return indicator;
            }
        });
        //magicindicator 和 viewpager绑定
        ViewPagerHelper.bind(magicIndicator, viewPager);

        // The helper binding above forwards pager scroll and selection events to the indicator,
        // and setting the navigator builds the tabs from the adapter.
        magicIndicator.setNavigator(commonNavigator);
        hideLoading();
    }

    @OnClick({R.id.titlebar_back_rl,R.id.fl_header_le_back_riimg_right})
    @Override
    public void onClick(View v) {
        // Quick repeat taps are dropped here, on top of the debouncing listener that delivers the
        // click.
        if (ClickUtils.isFastClick(this)) {
            return;
        }
        int id = v.getId();
        switch (id) {
            case R.id.titlebar_back_rl://back
                finish();
                break;
            case R.id.fl_header_le_back_riimg_right://search courses
                startActivity(SearchCurriculumActivity.class);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_curriculumn;
    }
}
