package com.ixnetor.smyc.mvp.presenter;

/**
 * desc: 使用帮助
 * <p>
 */

public interface IHelpPresenter {
    /**
     * Takes no arguments, so the list is not tied to a user or page.
     */
    void getHelpList();
}
