/*
 * Subclasses override just one LayoutTransition event, start or end, of a ViewGroup's change
 * animation; the other stays an empty no-op.
 */
package com.ixnetor.smyc.common;

import android.animation.LayoutTransition;
import android.view.View;
import android.view.ViewGroup;

/**
 * A LayoutTransition.TransitionListener whose callbacks do nothing until overridden.
 */
public abstract class TransListener implements LayoutTransition.TransitionListener {

    @Override
    public void startTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
    }

    @Override
    public void endTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
    }
}
