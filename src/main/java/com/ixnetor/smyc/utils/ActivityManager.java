/*
 * Keeps one weak reference per activity class in a lazily created singleton, so code can look up
 * or finish a running activity by class without keeping it alive.
 */
package com.ixnetor.smyc.utils;

import android.app.Activity;

import androidx.collection.ArrayMap;

import java.lang.ref.WeakReference;
import java.util.Map;

public class ActivityManager {
    /**
     * Keyed by exact runtime class, so a newer instance of the same class replaces the older
     * entry.
     */
    private Map<Class, WeakReference<Activity>> mActivityMap = new ArrayMap<>();

    private static class Holder {
        /**
         * The holder class loads only on the first get(), which creates the single instance lazily
         * and thread-safely under the JVM's class-initialization rules.
         */
        private static final ActivityManager INSTANCE = new ActivityManager();
    }

    private ActivityManager() {
    }

    public static ActivityManager get() {
        return ActivityManager.Holder.INSTANCE;
    }

    public <T extends Activity> T getActivity(Class<T> tClass) {
        if (mActivityMap.get(tClass) != null) {
            // Returns null both when there is no entry and when the activity has already been
            // garbage collected.
            return (T) mActivityMap.get(tClass).get();
        } else {
            return null;
        }
    }

    public void put(Activity activity) {
        mActivityMap.put(activity.getClass(), new WeakReference<Activity>(activity));
    }

    public void remove(Class tClass) {
        if (mActivityMap.containsKey(tClass)) {
            mActivityMap.remove(tClass);
        }
    }

    public void finishActivity(Class tClass) {
        WeakReference<Activity> activityRef = mActivityMap.get(tClass);
        if (activityRef == null) return;
        // The entry is dropped before finish is called, so later lookups return null even while
        // the activity is still closing.
        remove(tClass);
        Activity activity = activityRef.get();
        if (activity != null) {
            activity.finish();
        }
    }

}
