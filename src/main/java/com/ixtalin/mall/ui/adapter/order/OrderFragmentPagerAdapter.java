/*
 * Supplies a FragmentPagerAdapter with order fragments from a list the caller passes in, so the
 * number and order of pages follow that list.
 */
package com.ixtalin.mall.ui.adapter.order;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixtalin.mall.ui.fragment.order.OrderFragment;

import java.util.List;

public class OrderFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * fragment集合
     */
    private List<OrderFragment> fragments;

    public OrderFragmentPagerAdapter(@NonNull FragmentManager fm, List<OrderFragment> fragments) {
        super(fm);
        // The list is kept by reference, so later edits to it show through getItem and getCount;
        // getItem throws for any position outside the list.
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
