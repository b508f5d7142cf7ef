package com.ixnetor.smyc.ui.main.mine;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages with fixed titles, matched by index. The titles array may be edited in place (getTitles)
 * and shown again with notifyDataSetChanged.
 */
public class PageAdapter extends FragmentPagerAdapter {
    private List<Fragment> list;
    private String[] titles;

    public PageAdapter(FragmentManager fragmentManager, List<Fragment> list, String[] titles) {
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
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    public String[] getTitles() {
        return titles;
    }
}
