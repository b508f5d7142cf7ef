/*
 * Stand-in for com.zhpan.bannerview's page listener adapter, which no registry serves: only the members the app calls.
 */
package com.zhpan.bannerview.adapter;

import androidx.viewpager.widget.ViewPager;

/** A page change listener whose callbacks do nothing until overridden. */
public abstract class OnPageChangeListenerAdapter implements ViewPager.OnPageChangeListener {
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
