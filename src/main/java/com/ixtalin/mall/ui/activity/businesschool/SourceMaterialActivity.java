/*
 * Shows a tabbed screen of source-material categories, with a back button and an entry to the
 * user's own materials. createPresenter stores the presenter in the presenter field, and initData
 * later uses that field to request categories. showCategories takes the category list and builds
 * two lists in the same order, one of titles and one of SourceMaterialFragment pages. It hands the
 * pages to the ViewPager and the titles to a MagicIndicator navigator. It then binds the pager and
 * the indicator so that swipes and title taps stay in step.
 */
package com.ixtalin.mall.ui.activity.businesschool;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseActivity;
import com.ixtalin.mall.model.businesschool.SourceMaterailReleaseCatTitle;
import com.ixtalin.mall.businesschool.presenter.SourceMaterialPresenter;
import com.ixtalin.mall.ui.adapter.FragmentViewPagerAdapter;
import com.ixtalin.mall.ui.fragment.businesschool.SourceMaterialFragment;
import com.ixtalin.sharepreferencelibrary.b.user.UserPreference;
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

/**
 * <pre>
 *     desc   : 素材库用户端  首页
 * </pre>
 */
public class SourceMaterialActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Filled in by SourceMaterialActivity_ViewBinding. showCategories gives it its navigator once
     * the categories are known.
     */
    @BindView(R.id.source_materail_magicindicator)
    public MagicIndicator magicIndicator;
    @BindView(R.id.source_materail_viewpager)
    ViewPager viewPager;
    @BindView(R.id.fl_course_article_title)
    FrameLayout flTitleLayout;
    /**
     * Assigned only in newPresenter, so it stays null until the base class calls createPresenter.
     * initData relies on that having happened first.
     */
    private SourceMaterialPresenter presenter;

    @Override
    protected BasePresenter createPresenter() {
        // Goes through newPresenter so the same instance is both returned to the base class and
        // kept in the presenter field for initData.
        return newPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs the inherited init after super.onCreate, so base setup is finished before this
        // screen's own setup starts.
        init();
    }

    @Override
    public void loginChange() {
        // Adds nothing to the base behaviour; a login change does not reload the categories here.
        super.loginChange();
    }

    protected SourceMaterialPresenter newPresenter() {
        presenter = new SourceMaterialPresenter();
        return presenter;
    }

    @Override
    protected void initView() {
        setImmersionBarTextDark(flTitleLayout, true, 0);
    }

    @Override
    public void initData() {
        // Starts the category request. The pager and tab strip stay empty until showCategories
        // receives a list.
        presenter.loadMaterialCats();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_source_material;
    }

    /**
     * Category i becomes both title i and page i, so tab positions and page positions always
     * match. An empty list gives zero tabs and zero pages. A null list throws in the for loop.
     */
    public void showCategories(List<SourceMaterailReleaseCatTitle> datas) {
        List<String> titles = new ArrayList<>();
        List<Fragment> mFragmentList = new ArrayList<>();
        CommonNavigator commonNavigator = new CommonNavigator(this);
        for (SourceMaterailReleaseCatTitle item : datas) {
            // The first constructor argument is always 0. Only the category id differs between
            // pages.
            SourceMaterialFragment fragment = new SourceMaterialFragment(0, item.getId());
            titles.add(StringUtils.toSafeString(item.getCate_name()));
            mFragmentList.add(fragment);
        }
        FragmentViewPagerAdapter fragmentViewPagerAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), mFragmentList);
        viewPager.setAdapter(fragmentViewPagerAdapter);
        // Keeps up to five pages on each side of the current one alive, so moving between nearby
        // categories does not rebuild their fragments.
        viewPager.setOffscreenPageLimit(5);
        commonNavigator.setBackgroundColor(ResourceUtils.getColor(this, R.color.white));
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int i) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(titles.get(i));
                // ColorTransitionPagerTitleView blends between this grey and the selected red as
                // the pager scrolls.
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#636363"));
                colorTransitionPagerTitleView.setSelectedColor(ResourceUtils.getColor(SourceMaterialActivity.this, R.color.red_FD083C));
                colorTransitionPagerTitleView.setTextSize(13f);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewPager.setCurrentItem(i);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(ResourceUtils.getColor(SourceMaterialActivity.this, R.color.red_E31335));
                return indicator;
            }
        });
        // Links pager scroll events to the indicator so the highlighted title follows swipes.
        // Title taps go the other way, through setCurrentItem.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        magicIndicator.setNavigator(commonNavigator);
        hideLoading();
    }

    /**
     * The generated binder attaches listeners to these two ids, and each of them calls this
     * method.
     */
    @OnClick({R.id.titlebar_back_rl, R.id.tv_source_material_mysoruce_material})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_back_rl:
                finish();
                break;
            case R.id.tv_source_material_mysoruce_material:
                // Only logged-in users can open their own materials; anyone else is sent to login.
                // The fast-click filter applies only on the logged-in branch.
                if (UserPreference.getInstance().isLogin()) {
                    if (!ClickUtils.isFastClick(this)) {
                        startActivity(new Intent(this, MySourceMaterailActivity.class));
                    }
                } else {
                    toLoginRegisterActivity();
                }
                break;
        }
    }
}
