package com.ixnetor.smyc.common;

import android.animation.Animator;

/**
 * An AnimatorListener whose callbacks do nothing until overridden.
 */
public abstract class AnimListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
