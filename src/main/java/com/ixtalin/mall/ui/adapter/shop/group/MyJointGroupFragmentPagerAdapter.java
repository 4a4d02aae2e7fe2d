/*
 * Gives a ViewPager a fixed list of MyJointGroupFragment pages through FragmentPagerAdapter. The
 * page count is the list size, and each position returns the fragment at that index. The list
 * reference is stored as given, so changes to that list change the pages.
 */
package com.ixtalin.mall.ui.adapter.shop.group;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixtalin.mall.ui.fragment.shop.group.MyJointGroupFragment;

import java.util.List;

public class MyJointGroupFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<MyJointGroupFragment> fragments;

    public MyJointGroupFragmentPagerAdapter(@NonNull FragmentManager fm, List<MyJointGroupFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // A position outside 0 to size-1 throws from List.get. The pager requests positions below
        // getCount().
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

}
