/*
 * Supplies one GroupProductFragment page per title, passing that title to newInstance, and the
 * page count follows the title list's size.
 */
package com.ixtalin.mall.ui.adapter.shop.group;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixtalin.mall.ui.fragment.shop.group.GroupProductFragment;

import java.util.List;

/**
 * desc   : 拼团商品列表的ViewpagerAdapter
 */

public class GroupProductViewPagerAdatper extends FragmentPagerAdapter {

    /**
     * Kept without a copy, and both page creation and the count read it.
     */
    private List<String> titles;

    public GroupProductViewPagerAdatper(@NonNull FragmentManager fm, List<String> titles) {
        super(fm);
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment exists yet for the position, so
        // existing pages keep the title they were created with.
        return GroupProductFragment.newInstance(titles.get(position));
    }

    @Override
    public int getCount() {
        return titles.size();
    }
}
