/*
 * Glide target that routes both outcomes into one onReady callback: the loaded resource on
 * success, or null when loading fails, so subclasses must handle null.
 */
package com.ixnetor.smyc.common;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public abstract class MySimpleTarget<T> extends SimpleTarget<T> {

    @Override
    public void onResourceReady(T resource, Transition<? super T> transition) {
        onReady(resource);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        onReady(null);
    }

    public abstract void onReady(T resource);
}
