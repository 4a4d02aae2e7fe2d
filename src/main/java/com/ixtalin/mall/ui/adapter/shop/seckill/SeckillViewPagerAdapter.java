/*
 * Supplies one flash-sale page per status entry to a ViewPager: the page count is the size of the
 * status list, and each page is a SeckillFragment built from the entry at its position.
 */
package com.ixtalin.mall.ui.adapter.shop.seckill;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixtalin.mall.model.shop.seckill.SeckillStatusModel;
import com.ixtalin.mall.ui.fragment.shop.seckill.SeckillFragment;

import java.util.List;

/**
 * 限时秒杀
 */
public class SeckillViewPagerAdapter extends FragmentPagerAdapter {

    private List<SeckillStatusModel> statusList;

    public SeckillViewPagerAdapter(@NonNull FragmentManager fm, List<SeckillStatusModel> statusList) {
        super(fm);

        this.statusList = statusList;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return createFragment(position);
    }

    @NonNull
    public SeckillFragment createFragment(int position) {
        // Builds a new fragment on each call; the list must hold an entry at every index below
        // getCount.
        return SeckillFragment.newInstance(statusList.get(position));
    }

    @Override
    public int getCount() {
        return statusList.size();
    }

}
