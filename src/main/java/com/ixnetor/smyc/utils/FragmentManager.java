/*
 * Process-wide registry holding one fragment per runtime class, created lazily through the holder
 * class when get is first called. Adding a second fragment of the same class replaces the first.
 */
package com.ixnetor.smyc.utils;

import androidx.fragment.app.Fragment;

import com.ixnetor.smyc.base.BaseFragment;

import java.util.HashMap;
import java.util.Map;

public class FragmentManager {
    private Map<Class<?>, Fragment> mFragmentMap;

    private static final class Holder {
        private static final FragmentManager INSTANCE = new FragmentManager();
    }

    private FragmentManager() {
        mFragmentMap = new HashMap<>();
    }

    public static FragmentManager get() {
        return Holder.INSTANCE;
    }

    public void addFragment(Fragment fragment) {
        mFragmentMap.put(fragment.getClass(), fragment);
    }

    public void removeFragment(Class classz) {
        if (mFragmentMap.containsKey(classz)) {
            mFragmentMap.remove(classz);
        }
    }

    public void removeFragment(Fragment fragment) {
        // Removes whatever is stored under the fragment's class, but only when this instance is
        // registered.
        if (mFragmentMap.containsValue(fragment)) {
            // fragments are stored under their class
            mFragmentMap.remove(fragment.getClass());
        }
    }

    /**
     * Lookup is by exact class, so a subclass instance is not found under its parent class; null
     * when nothing is registered.
     */
    public <T extends BaseFragment> T getFragment(Class<T> classz) {
        Fragment ft = mFragmentMap.get(classz);
        if (ft != null) {
            return (T) ft;
        }
        return null;
    }
}
