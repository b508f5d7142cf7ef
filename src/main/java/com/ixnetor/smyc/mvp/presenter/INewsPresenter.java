/*
 * Declares one paged news query for a user, filtered by a type string.
 */
package com.ixnetor.smyc.mvp.presenter;

/**
 * desc: 新闻
 * <p>
 */

public interface INewsPresenter {
    void getNewsPage(String userId, String type, int page, int pageSize);
}
