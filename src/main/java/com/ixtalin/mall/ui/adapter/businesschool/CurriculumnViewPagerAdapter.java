/*
 * Supplies a ViewPager with the fragments from the constructor's list, one page per element
 * indexed directly by position, so a position outside the list throws from the list.
 */
package com.ixtalin.mall.ui.adapter.businesschool;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class CurriculumnViewPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public CurriculumnViewPagerAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.fragments = list;
    }


    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
