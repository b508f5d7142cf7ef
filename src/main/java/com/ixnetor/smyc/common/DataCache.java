/*
 * Single static slot for handing one object between callers; getData casts it unchecked to
 * whatever type the caller expects.
 */
package com.ixnetor.smyc.common;

public class DataCache {

    private static Object data;

    public static <T> void setData(T t) {
        data = t;
    }

    public static <T> T getData() {
        return (T) data;
    }
}
