package com.ixnetor.smyc.common;

/**
 * An AnimatorListener whose callbacks do nothing until overridden; the same as the circle layout's.
 */
public abstract class AnimListener extends com.bellatix.fanlayout.AnimListener {
}
