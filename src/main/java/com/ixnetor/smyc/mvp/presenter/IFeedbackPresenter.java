package com.ixnetor.smyc.mvp.presenter;

/**
 * desc: 意见反馈
 * <p>
 */

public interface IFeedbackPresenter {
    /**
     * Only declares the call; any check on empty content belongs to the implementation.
     */
    void feedback(String userId, String content);
}
