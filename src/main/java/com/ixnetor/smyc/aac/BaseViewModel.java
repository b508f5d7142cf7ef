/*
 * Lazily creates one MutableLiveData per Class key and caches it, so callers asking with the same
 * class share one instance and see each other's values.
 */
package com.ixnetor.smyc.aac;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one live data per value type, e.g. Loading, which BaseActivity observes.
 */
public class BaseViewModel extends ViewModel {
    private final Map<Class<?>, MutableLiveData<?>> mLiveData = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> MutableLiveData<T> getLiveData(Class<T> clazz) {
        MutableLiveData<?> data = mLiveData.get(clazz);
        if (data == null) {
            data = new MutableLiveData<T>();
            mLiveData.put(clazz, data);
        }
        // Unchecked but sound: entries are only put above, keyed by the class they were created
        // for.
        return (MutableLiveData<T>) data;
    }
}
