/*
 * Feeds a ViewPager from a list of FragmentPage entries: the entry at an index gives both the
 * fragment and the title for that page, and the page count is the list's size.
 */
package com.ixnetor.smyc.ui.order;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixnetor.smyc.entity.FragmentPage;

import java.util.List;

/**
 * One page per FragmentPage, titled by it.
 */
public class PageAdapter extends FragmentPagerAdapter {
    private List<FragmentPage> pages;

    public PageAdapter(FragmentManager fragmentManager, List<FragmentPage> pages) {
        super(fragmentManager);
        // The list is held by reference, so edits to it reach the pager once notifyDataSetChanged
        // is called.
        this.pages = pages;
    }

    @Override
    public Fragment getItem(int i) {
        return pages.get(i).fragment;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).title;
    }
}
