/*
 * Keeps a fixed array of fragments in one container and shows one at a time: show hides every
 * other array member, then adds the chosen fragment on first use or reveals it if hidden. Each
 * add, show, hide or remove is committed as its own transaction on the given manager.
 */
package com.ixnetor.smyc.utils;

import androidx.fragment.app.Fragment;

public class FragmentFM {
    private Fragment[] mFragments;
    private int mContainer;
    private androidx.fragment.app.FragmentManager mFm;

    /**
     * Null arguments are rejected; the array is kept as passed, and getFragments hands back that
     * same array.
     */
    public FragmentFM(androidx.fragment.app.FragmentManager fm, Fragment[] fragments, int container) {
        if (fm == null)
            throw new IllegalArgumentException("FragmentManager can't be null");
        if (fragments == null)
            throw new IllegalArgumentException("the fragment array can't be null");

        mFm = fm;
        mFragments = fragments;
        mContainer = container;
    }

    /**
     * Only the upper bound is checked, as in hidden, remove and getFragment: an index at or past
     * the end is ignored, while a negative one reaches the array access and throws.
     */
    public void show(int position) {
        if (position < mFragments.length)
            show(mFragments[position]);
    }

    public void show(Fragment fragment) {
        if (fragment == null)
            return;

        for (Fragment f : mFragments) {
            if (fragment != f) {
                hidden(f);
            }
        }

        // A fragment not yet added is added to the container and shown in one transaction; an
        // added one gets a show only if it is not visible.
        if (!fragment.isAdded()) {
            mFm.beginTransaction().add(mContainer, fragment).show(fragment).commit();
        } else {
            if (!fragment.isVisible()) {
                mFm.beginTransaction().show(fragment).commit();
            }
        }
    }

    public void hidden(int position) {
        if (position < mFragments.length)
            hidden(mFragments[position]);
    }

    public void hidden(Fragment fragment) {
        if (fragment != null && fragment.isAdded()) {
            if (!fragment.isHidden()) {
                mFm.beginTransaction().hide(fragment).commit();
            }
        }
    }

    public void remove(int position) {
        if (position < mFragments.length)
            removeFragment(mFragments[position]);
    }

    public void removeAll() {
        for (int i = 0; i < mFragments.length; i++) {
            removeFragment(mFragments[i]);
        }
    }

    private void removeFragment(Fragment fragment) {
        if (fragment != null && fragment.isAdded()) {
            // commitAllowingStateLoss lets the removal commit even after the host's state has been
            // saved, where commit would throw.
            mFm.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    public Fragment getFragment(int position) {
        if (position < mFragments.length) {
            return mFragments[position];
        } else {
            return null;
        }
    }

    public Fragment[] getFragments() {
        return mFragments;
    }
}
