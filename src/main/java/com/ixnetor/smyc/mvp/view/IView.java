/*
 * Base of every view interface here: an activity check plus loading start and completion hooks.
 */
package com.ixnetor.smyc.mvp.view;

public interface IView {
    boolean isActive();
    void onLoading();
    void onLoadComplete();
}
