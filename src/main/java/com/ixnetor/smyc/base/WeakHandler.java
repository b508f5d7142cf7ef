package com.ixnetor.smyc.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

/**
 * A Handler that holds its callback weakly, so queued messages do not keep the callback's owner
 * alive. Messages that arrive after the callback is collected are dropped.
 */
public class WeakHandler extends Handler {
    private final WeakReference<Handler.Callback> mCallback;

    public WeakHandler(Looper looper, Handler.Callback callback) {
        super(looper);
        mCallback = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        Handler.Callback callback = mCallback.get();
        if (callback != null) {
            callback.handleMessage(msg);
        }
    }
}
