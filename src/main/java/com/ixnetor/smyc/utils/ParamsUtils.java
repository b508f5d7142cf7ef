package com.ixnetor.smyc.utils;

import okhttp3.FormBody;

/**
 * Builds a form body from parallel arrays of keys and values. A key whose value is null is left
 * out.
 */
public final class ParamsUtils {
    private ParamsUtils() {
    }

    public static FormBody.Builder newBuilder(String[] keys, String[] values) {
        FormBody.Builder builder = new FormBody.Builder();
        for (int i = 0; i < keys.length; i++) {
            if (values[i] != null) {
                builder.add(keys[i], values[i]);
            }
        }
        return builder;
    }
}
