/*
 * Declares one paged list query for a user, filtered by a status string.
 */
package com.ixnetor.smyc.mvp.presenter;

/**
 * desc: 常用简历
 * <p>
 */

public interface IMostUsePresenter {
    void getUserMostUseList(String userId, String status, int pageNo, int pageSize);
}
