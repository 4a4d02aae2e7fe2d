/*
 * Supplies a FragmentPagerAdapter with pages taken from a list the caller passes in, so the number
 * and order of pages follow that list exactly.
 */
package com.ixtalin.mall.ui.adapter.intregal;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class IntregalCenterFragmentPagerAdapter extends FragmentPagerAdapter {


    /**
     * fragment集合
     */
    private List<Fragment> fragments;

    public IntregalCenterFragmentPagerAdapter(@NonNull FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // The list is kept by reference and not copied, so later edits to it show through getItem
        // and getCount, and a null list fails at the first call to either.
        this.fragments = fragments;
    }


    /**
     * 每次选中之后，调用去找到指定位置的fragment
     * <p>
     * return: 指定的fragment
     */
    @NonNull
    @Override
    public Fragment getItem(int position) {

        return fragments.get(position);
    }

    /**
     * 设置viewpager的条目数量, 指定为fragment总数
     */
    @Override
    public int getCount() {
        return fragments.size();
    }


}
