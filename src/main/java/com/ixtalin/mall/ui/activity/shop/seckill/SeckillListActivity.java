/*
 * Shows flash-sale time slots as a tab strip above a swipeable pager. The presenter is created
 * through createPresenter, and initData asks it to load the slot index, which comes back through
 * showSeckillList. That method copies each slot's id and status into statusList and builds one
 * pager page per entry. It then builds one custom title per slot in a MagicIndicator, binds the
 * indicator to the pager so tabs and pages stay in step, and finally jumps to the slot the loaded
 * model marks as current.
 */
package com.ixtalin.mall.ui.activity.shop.seckill;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseActivity;
import com.ixtalin.mall.model.shop.seckill.SeckillStatusModel;
import com.ixtalin.mall.model.shop.seckill.TimeSeckillListShopModel;
import com.ixtalin.mall.presenter.seckill.SeckillListActivityPresenter;
import com.ixtalin.mall.ui.adapter.shop.seckill.SeckillViewPagerAdapter;
import com.ixtalin.utilslibrary.DensityUtils;
import com.ixtalin.utilslibrary.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class SeckillListActivity extends BaseActivity {
    @BindView(R.id.seckill_list_magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.seckill_list_view_pager)
    ViewPager viewPager;
    /**
     * One entry per time slot, in the order received; it backs both the page adapter and the tab
     * count, so position i in each refers to the same slot.
     */
    private List<SeckillStatusModel> statusList = new ArrayList<>();
    /**
     * Set only by createSeckillPresenter; initData dereferences it, so createPresenter must have
     * run first.
     */
    private SeckillListActivityPresenter presenter;

    @Override
    protected BasePresenter createPresenter() {

        // Goes through createSeckillPresenter so the typed reference is kept in the presenter
        // field as well as returned to the base class.
        return createSeckillPresenter();
    }

    @Override
    protected int getLayoutId() {

        return R.layout.activity_seckill_list;
    }

    /**
     * Left empty: the pager and tabs are configured in showSeckillList once slot data arrives,
     * because both depend on the slot list.
     */
    @Override
    protected void initView() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        init();
    }

    protected SeckillListActivityPresenter createSeckillPresenter() {

        presenter = new SeckillListActivityPresenter();

        return presenter;
    }

    @Override
    public void initData() {

        presenter.loadSeckillIndex();
    }

    /**
     * Returns without touching any view when the model, its slot list, or the list's size is null
     * or zero, leaving the pager with no adapter.
     */
    public void showSeckillList(final TimeSeckillListShopModel listModel) {

        if (listModel == null || listModel.getSeckillTime() == null || listModel.getSeckillTime().size() <= 0) {
            return;
        }

        // Only id and status are copied here; the time and state labels are read straight from
        // listModel when each title is built.
        for (int i = 0; i < listModel.getSeckillTime().size(); i++) {
            SeckillStatusModel statusModel = new SeckillStatusModel();
            statusModel.setId(listModel.getSeckillTime().get(i).getId());
            statusModel.setStatus(listModel.getSeckillTime().get(i).getStatus());
            statusList.add(statusModel);
        }

        SeckillViewPagerAdapter adapter = new SeckillViewPagerAdapter(getSupportFragmentManager(), statusList);

        viewPager.setAdapter(adapter);

        // Keeps up to four pages on each side of the current one alive, so with five slots or
        // fewer every page stays in memory while swiping.
        viewPager.setOffscreenPageLimit(4);

        CommonNavigator navigator = new CommonNavigator(this);

        // one title view per seckill time slot
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {

                // Tab count follows statusList, the same list handed to the pager adapter, so tab
                // and page counts match.
                return statusList.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {

                // No indicator is supplied; selection is shown only by the colour changes in
                // onSelected and onDeselected.
                return null;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int i) {

                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);

                // load the layout
                View view = LayoutInflater.from(SeckillListActivity.this).inflate(R.layout.view_seckill_list_sml_title, commonPagerTitleView, false);

                final TextView seckillListSmlTitleTv = view.findViewById(R.id.tv_view_seckill_list_sml_title);

                final TextView seckillListSmlStatusTv = view.findViewById(R.id.tv_view_seckill_lst_sml_status);

                seckillListSmlTitleTv.setText(StringUtils.toSafeString(listModel.getSeckillTime().get(i).getTime()));

                seckillListSmlStatusTv.setText(StringUtils.toSafeString(listModel.getSeckillTime().get(i).getState()));

                // width and height
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                // The 17 dp right margin spaces adjacent tabs; dp2px converts it to pixels for the
                // current screen density.
                layoutParams.rightMargin = DensityUtils.getInstance().dp2px(17.0F);

                commonPagerTitleView.setContentView(view, layoutParams);

                // The active tab gets a red title and a red rounded badge with white status text;
                // onDeselected restores a dark title, grey status text and no badge background.
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {

                        seckillListSmlTitleTv.setTextColor(ResourceUtils.getColor(SeckillListActivity.this, R.color.red_E93323));

                        seckillListSmlStatusTv.setBackground(ResourceUtils.getDrawable(SeckillListActivity.this, R.drawable.shape_rectangle_solid_red_e93323_corner50));

                        seckillListSmlStatusTv.setTextColor(ResourceUtils.getColor(SeckillListActivity.this, R.color.white));
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {

                        seckillListSmlTitleTv.setTextColor(ResourceUtils.getColor(SeckillListActivity.this, R.color.black_333333));

                        seckillListSmlStatusTv.setBackground(null);

                        seckillListSmlStatusTv.setTextColor(ResourceUtils.getColor(SeckillListActivity.this, R.color.gray_666666));
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }
                });

                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // i is the tab position, which equals the page position because tabs and
                        // pages come from the same slot order.
                        viewPager.setCurrentItem(i);
                    }
                });

                return commonPagerTitleView;
            }
        });

        magicIndicator.setNavigator(navigator); // set the navigator

        // Links pager scroll and page-selection events to the indicator so the highlighted tab
        // follows swipes, not only taps.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        // select the current seckill time slot
        viewPager.setCurrentItem(listModel.getSeckillTimeIndex());
    }
}
