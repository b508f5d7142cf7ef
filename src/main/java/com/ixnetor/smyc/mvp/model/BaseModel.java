/*
 * Base for all models: subclasses name their Retrofit interface through getApiClass, and getApi
 * creates it once from NetUtils' Retrofit and then reuses it.
 */
package com.ixnetor.smyc.mvp.model;

import com.ixnetor.smyc.net.NetUtils;

/**
 * model 基类
 */

public abstract class BaseModel<T> {
    private T api;

    protected abstract Class<T> getApiClass();

    public T getApi() {
        if (api != null) {
            return api;
        }
        api = NetUtils.get().retrofit().create(getApiClass());
        return api;
    }

    public <T> T createApi(Class<T> clazz) {
        return NetUtils.get().retrofit().create(clazz);
    }
}
