/*
 * Pages a list of BillingRecordFragment instances in a ViewPager. It returns the fragment at each
 * position and uses the list size as the page count. The list is kept as passed, so it must hold
 * one fragment per page before the pager asks for items.
 */
package com.ixtalin.mall.ui.adapter.bill;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixtalin.mall.ui.fragment.bill.BillingRecordFragment;

import java.util.List;

/**
 * 账单fragment适配器
 */
public class BillFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<BillingRecordFragment> fragments;

    public BillFragmentPagerAdapter(@NonNull FragmentManager fm,List<BillingRecordFragment> fragmentList) {
        super(fm);
        this.fragments = fragmentList;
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
