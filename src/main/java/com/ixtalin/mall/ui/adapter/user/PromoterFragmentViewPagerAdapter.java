/*
 * Serves a caller-built list of PromoterFragment pages to a ViewPager, returning the stored
 * instance at each position and using the list size as the page count; the adapter creates no
 * fragments itself.
 */
package com.ixtalin.mall.ui.adapter.user;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixtalin.mall.ui.fragment.user.promoter.PromoterFragment;

import java.util.List;

/**
 * 推广人管理ViewPager 适配器
 */
public class PromoterFragmentViewPagerAdapter extends FragmentPagerAdapter {

    private List<PromoterFragment> fragments;

    public PromoterFragmentViewPagerAdapter(@NonNull FragmentManager fm, List<PromoterFragment> fragments) {
        super(fm);

        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

}
