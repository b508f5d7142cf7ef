/*
 * Keeps one process-wide registry of created fragments, keyed by class; it is separate from the
 * AndroidX FragmentManager. BaseFragment adds itself in onCreate and removes itself in onDestroy,
 * and getFragment looks an instance up by class. Entries are strong references.
 */
package com.ixnetor.smyc.base;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 采用map 管理所有启动的fragment
 */

public class FragmentManager {
    private FragmentManager() {
    }

    public static FragmentManager get() {
        return Holder.INSTANCE;
    }

    /**
     * One entry per class: a later instance of the same class replaces the earlier one.
     */
    private Map<Class<?>, Fragment> mFragmentMap = new HashMap<>();

    public void addFragment(Fragment fragment) {
        mFragmentMap.put(fragment.getClass(), fragment);
    }


    public void removeFragment(Class classz) {
        if (mFragmentMap.containsKey(classz)) {
            mFragmentMap.remove(classz);
        }
    }

    public void removeFragment(Fragment fragment) {
        if (mFragmentMap.containsValue(fragment)) {
            // Removing from values() drops the first entry whose value equals this fragment.
            mFragmentMap.values().remove(fragment);
        }
    }

    public <T extends BaseFragment> T getFragment(Class<T> classz) {
        Fragment fragment = mFragmentMap.get(classz);
        // Null when no fragment of that class is registered.
        if (fragment != null) return (T) fragment;
        return null;
    }

    private static class Holder {
        private static final FragmentManager INSTANCE = new FragmentManager();
    }
}
