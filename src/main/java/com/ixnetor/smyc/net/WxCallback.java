/*
 * Single-method callback that hands a result of type T to onFinish.
 */
package com.ixnetor.smyc.net;

public interface WxCallback<T> {
    void onFinish(T data);
}
