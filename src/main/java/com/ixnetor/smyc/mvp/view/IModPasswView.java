/*
 * Single callback reporting a password change outcome as a boolean.
 */
package com.ixnetor.smyc.mvp.view;

public interface IModPasswView extends IView {
    void onUpdateResult(boolean result);
}
