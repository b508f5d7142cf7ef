/*
 * Supplies a view pager with fragments and their tab titles from two caller-owned lists matched by
 * position. The page count comes from the fragment list alone, so the title list needs at least as
 * many entries.
 */
package com.ixnetor.smyc.ui.mall;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixnetor.smyc.entity.TabData;

import java.util.List;

public class PageAdapter extends FragmentPagerAdapter {
    private List<Fragment> list;
    private List<TabData> titles;

    public PageAdapter(FragmentManager fragmentManager, List<Fragment> list, List<TabData> titles) {
        super(fragmentManager);
        this.list = list;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int i) {
        return list.get(i);
    }

    @Override
    public int getCount() {
        // A null fragment list gives zero pages instead of failing.
        return list != null ? list.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles != null ? titles.get(position).title : null;
    }
}
