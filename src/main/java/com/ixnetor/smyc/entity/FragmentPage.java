/*
 * Pairs a page title with its fragment.
 */
package com.ixnetor.smyc.entity;

import androidx.fragment.app.Fragment;

import com.ixnetor.smyc.ui.main.mine.fragment.OrderPageFragment;

public class FragmentPage {
    public String title;
    public Fragment fragment;

    public FragmentPage(String title, Fragment fragment) {
        this.title = title;
        this.fragment = fragment;
    }

    /**
     * Casts the fragment to OrderPageFragment, so any other fragment type throws
     * ClassCastException.
     */
    public void setType(int type) {
        ((OrderPageFragment) fragment).setOrderType(type);
    }
}
