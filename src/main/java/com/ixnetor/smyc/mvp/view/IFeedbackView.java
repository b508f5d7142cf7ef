/*
 * Single no-argument callback signalling that feedback submission completed.
 */
package com.ixnetor.smyc.mvp.view;

public interface IFeedbackView extends IView {
    void onFeedback();
}
