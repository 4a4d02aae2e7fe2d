/*
 * Supplies one NewsListFragment page per news title for a ViewPager, building each page from its
 * title's id. The page count follows the size of the titles list given at construction.
 */
package com.ixtalin.mall.ui.adapter.businesschool.news;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixtalin.mall.model.businesschool.news.NewsTitleModel;
import com.ixtalin.mall.ui.fragment.businesschool.news.NewsListFragment;

import java.util.List;

public class NewsViewPagerAdapter extends FragmentPagerAdapter {

    private List<NewsTitleModel> titles;

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it holds no fragment for that position yet.
        return createFragment(position);
    }

    public NewsViewPagerAdapter(@NonNull FragmentManager fm, List<NewsTitleModel> titles) {
        super(fm);
        this.titles = titles;
    }

    @NonNull()
    public NewsListFragment createFragment(int position) {
        // Each page gets the id of the title at the same index, so the titles list order is the
        // page order.
        return NewsListFragment.newInstance(titles.get(position).getId());
    }

    @Override
    public int getCount() {
        return titles.size();
    }
}
