/*
 * Shows a news list screen: a banner carousel above category tabs, with each tab backed by a pager
 * page. initData starts both the banner and category requests on the presenter created in
 * createPresenter. showBanners builds the carousel from the first image of each item, or hides the
 * banner when no image exists. showTitles builds the tab navigator and the NewsViewPagerAdapter
 * from the same titles list, so tab and page positions match. onDestroy releases the banner.
 */
package com.ixtalin.mall.ui.activity.businesschool.news;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseActivity;
import com.ixtalin.mall.model.businesschool.news.NewsModel;
import com.ixtalin.mall.model.businesschool.news.NewsTitleModel;
import com.ixtalin.mall.news.presenter.NewsBannerPresenter;
import com.ixtalin.mall.ui.adapter.BannerImageAdapter;
import com.ixtalin.mall.ui.adapter.businesschool.news.NewsViewPagerAdapter;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * <pre>
 *     desc   : 商成经典新闻列表
 * </pre>
 */
public class NewsListActivity extends BaseActivity implements OnBannerListener {
    @BindView(R.id.news_list_banner)
    Banner banner; // 广告轮播
    @BindView(R.id.news_list_magicindicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager_news_list)
    ViewPager viewPager;
    /**
     * Set only in newPresenter, which the base class reaches through createPresenter before
     * initData uses it.
     */
    private NewsBannerPresenter presenter;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    protected NewsBannerPresenter newPresenter() {
        presenter = new NewsBannerPresenter();
        return presenter;
    }

    @Override
    protected void initView() {
    }

    @Override
    public void initData() {
        // The two requests are independent; each result fills its own area, the banner or the
        // tabs.
        presenter.loadBanners();
        presenter.loadCategories();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_list;
    }


    /**
     * 展示广告轮播
     */
    public void showBanners(List<NewsModel> banners) {
        // A null or empty list hides the banner entirely.
        if (banners == null || banners.size() <= 0) {
            banner.setVisibility(View.GONE);
            return;
        }
        List<String> imageUrls = new ArrayList<>();
        for (NewsModel data : banners) {
            // Items with no images are skipped. For example, with three items where only two have
            // images, the carousel shows two slides.
            if (data.getImage_input() != null && data.getImage_input().size() > 0) {
                imageUrls.add(StringUtils.toApiUrl(data.getImage_input().get(0)));
            }
        }
        // If no item had an image, the banner is hidden just as for an empty list.
        if (imageUrls.size() <= 0) {
            banner.setVisibility(View.GONE);
            return;
        }

        banner.setAdapter(new BannerImageAdapter(this, imageUrls));
        banner.setIndicator(new RectangleIndicator(this));
        // Clicks are delivered to OnBannerClick, which does nothing.
        banner.setOnBannerListener(this);
    }

    /**
     * 展示分类列表
     */
    public void showTitles(List<NewsTitleModel> titles) {
        // Null or empty titles leave the tab strip and pager without an adapter.
        if (titles != null && titles.size() > 0) {
            /* 实例化viewpaper*/
            NewsViewPagerAdapter mContentFragmentPagerAdapter = new NewsViewPagerAdapter(getSupportFragmentManager(), titles);
            CommonNavigator commonNavigator = new CommonNavigator(this);
            // Scrolls the selected title toward a quarter of the strip's width rather than
            // centring it.
            commonNavigator.setScrollPivotX(0.25f);

            commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    return titles == null ? 0 : titles.size();
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {
                    SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                    // The title text comes straight from the model, with no toSafeString wrapping.
                    simplePagerTitleView.setText(titles.get(index).getTitle());
                    simplePagerTitleView.setNormalColor(ResourceUtils.getColor(NewsListActivity.this, R.color.gray_999999));
                    simplePagerTitleView.setSelectedColor(ResourceUtils.getColor(NewsListActivity.this, R.color.black_333333));
                    simplePagerTitleView.setTextSize(16f);
                    simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping title index moves the pager to the same page index.
                            viewPager.setCurrentItem(index);
                        }
                    });
                    return simplePagerTitleView;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    LinePagerIndicator indicator = new LinePagerIndicator(context);

                    // MODE_EXACTLY draws the underline at the indicator's own fixed width instead
                    // of matching the title's width.
                    indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                    // Raises the underline by 3 dp, converted to pixels for the current screen
                    // density.
                    indicator.setYOffset(UIUtil.dip2px(context, 3.0));
                    indicator.setColors(ResourceUtils.getColor(NewsListActivity.this, R.color.red_E93323));
                    return indicator;
                }
            });
            magicIndicator.setNavigator(commonNavigator);
            ViewPagerHelper.bind(magicIndicator, viewPager);
            viewPager.setAdapter(mContentFragmentPagerAdapter);
            // Up to five neighbouring pages on each side stay alive, so nearby categories are not
            // rebuilt when switching.
            viewPager.setOffscreenPageLimit(5);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (banner != null) {
            // Releases the banner's resources once the activity is gone.
            banner.destroy();
        }
    }


    @Override
    public void OnBannerClick(Object data, int position) {
    }


}
