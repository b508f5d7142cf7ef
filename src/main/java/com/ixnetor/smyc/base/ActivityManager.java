/*
 * Keeps one process-wide registry of activities, keyed by class. Each activity is held through a
 * weak reference, so the map does not keep it alive. Activities register themselves and are later
 * looked up or finished by class.
 */
package com.ixnetor.smyc.base;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ActivityManager { // 内部为静态类，只有在使用时才会装载对应类 避免含有静态成员造成资源浪费
    private ActivityManager() {
    }

    public static ActivityManager get() {
        return Holder.INSTANCE;
    }


    private static class Holder {
        private static final ActivityManager INSTANCE = new ActivityManager();
    }

    /**
     * One entry per class: registering a second instance of the same class replaces the first
     * one's reference.
     */
    private Map<Class, WeakReference<Activity>> mActivityMap = new HashMap<>();

    public <T extends Activity> T getActivity(Class<T> cls) {
        if (mActivityMap.get(cls) != null) {
            // Still null if the activity was garbage-collected after registering, because the weak
            // reference has cleared.
            return (T) mActivityMap.get(cls).get();
        }
        return null;
    }

    public void put(Activity activity) {
        mActivityMap.put(activity.getClass(), new WeakReference<Activity>(activity));
    }


    public void remove(Class cls) {
        if (mActivityMap.containsKey(cls)) {
            mActivityMap.remove(cls);
        }
    }

    /**
     * Removes the entry first, then finishes the activity only if its weak reference is still set.
     */
    public void finishActivity(Class cls) {
        WeakReference<Activity> reference = mActivityMap.get(cls);
        if (reference == null) return;
        remove(cls);
        Activity activity = reference.get();
        if (activity != null) activity.finish();
    }
}
