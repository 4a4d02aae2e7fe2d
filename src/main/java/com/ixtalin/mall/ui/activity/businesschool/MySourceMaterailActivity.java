/*
 * Shows the user's material in two fixed tabs, each a SourceMaterialFragment page in a ViewPager.
 * Everything is built in initView: the two titles come from string resources, the fragments are
 * created in the same order, and a MagicIndicator tab strip is bound to the pager. initData is
 * empty, so the activity itself loads no data.
 */
package com.ixtalin.mall.ui.activity.businesschool;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseActivity;
import com.ixtalin.mall.businesschool.presenter.MySourceMaterialPresenter;
import com.ixtalin.mall.ui.adapter.FragmentViewPagerAdapter;
import com.ixtalin.mall.ui.fragment.businesschool.SourceMaterialFragment;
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
 * 我的素材
 */
public class MySourceMaterailActivity extends BaseActivity {

    /**
     * Created by initPresenter through createPresenter; no other code in this class calls it.
     */
    private MySourceMaterialPresenter presenter;

    /**
     * MagicIndicator
     */
    @BindView(R.id.source_materail_magicindicator)
    public MagicIndicator magicIndicator;

    /**
     * ViewPager
     */
    @BindView(R.id.source_materail_viewpager)
    ViewPager viewPager;

    @Override
    protected BasePresenter createPresenter() {
        return initPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();

    }

    @Override
    public void loginChange() {
        super.loginChange();
    }

    /**
     * init  MySourceMaterialPresenter
     */
    protected MySourceMaterialPresenter initPresenter() {
        presenter = new MySourceMaterialPresenter();
        return presenter;
    }


    @Override
    protected void initView() {
        // headerViewLayout is not declared in this class, so it is inherited.
        setImmersionBarTextDark(headerViewLayout, true, 0);

        // Title order sets page order: index 0 is the collected tab and index 1 is the share tab.
        final List<String> titles = new ArrayList<String>();

        //标题
        titles.add(ResourceUtils.getString(this, R.string.source_material_my_collected));
        titles.add(ResourceUtils.getString(this, R.string.source_material_my_share));
        //fragment
        List<Fragment> fragments = new ArrayList<>();

        CommonNavigator commonNavigator = new CommonNavigator(this);
        for (int i = 0; i < titles.size(); i++) {
            Fragment fragment = null;
            // The first constructor argument is chosen by tab index, 1 for the first tab and 2 for
            // the second; the second argument is 0 for both.
            if (i == 0) {
                fragment = new SourceMaterialFragment(1, 0);
            } else {
                fragment = new SourceMaterialFragment(2, 0);
            }
            fragments.add(fragment);
        }
        //viewpager
        FragmentViewPagerAdapter adapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), fragments);
        // With two pages, the offscreen limit of 2 keeps both fragments alive, so switching tabs
        // does not rebuild either one.
        viewPager.setAdapter(adapter);
        //缓存页面
        viewPager.setOffscreenPageLimit(2);

        //magicindicator
        commonNavigator.setAdjustMode(true);
        //背景色
        commonNavigator.setBackgroundColor(ResourceUtils.getColor(this, R.color.white));
        // Adjust mode, set above, spreads the two titles evenly across the strip's width. The
        // adapter supplies two tabs whose text fades from grey to red as the pager scrolls, and
        // tapping a tab selects the page at the same index.
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                SimplePagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setText(titles.get(position));
                titleView.setNormalColor(Color.parseColor("#636363"));
                titleView.setSelectedColor(ResourceUtils.getColor(MySourceMaterailActivity.this, R.color.red_FD083C));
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
                // Unlike the course list screen, the underline here is a visible red that marks
                // the selected tab.
                indicator.setColors(ResourceUtils.getColor(MySourceMaterailActivity.this, R.color.red_E31335));


                return indicator;
            }
        });
        // Binding forwards pager scroll and page changes to the indicator; the tabs appear once
        // the navigator is set.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        magicIndicator.setNavigator(commonNavigator);

    }

    @Override
    public void initData() {

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_source_materail;
    }
}
