/*
 * Pages a ViewPager over a fixed list of goods-grid fragments, one per position.
 */
package com.ixtalin.mall.ui.adapter.shop;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixtalin.mall.ui.fragment.shop.ShopDetailChildGlidLayoutFragment;

import java.util.List;

public class ShopDetailGlidLayoutViewPagerAdatper extends FragmentPagerAdapter {

    private List<ShopDetailChildGlidLayoutFragment> fragments;

    public ShopDetailGlidLayoutViewPagerAdatper(@NonNull FragmentManager fm, List<ShopDetailChildGlidLayoutFragment> fragments) {
        super(fm);
        this.fragments=fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The position indexes the list directly, so the list order is the page order.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
