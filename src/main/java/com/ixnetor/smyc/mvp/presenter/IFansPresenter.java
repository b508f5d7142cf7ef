/*
 * Declares paged list queries keyed by mediaId, each taking page and pageSize, plus followUser,
 * which takes a user id, a follow id and an isCanecl int.
 */
package com.ixnetor.smyc.mvp.presenter;

/**
 * desc: 粉丝
 * <p>
 */

public interface IFansPresenter {

    void getUserChildList(String mediaId, int page, int pageSize);
    void getUserFans(String mediaId, int page, int pageSize);
    void getUserFollow(String mediaId, int page, int pageSize);
    void followUser(String userId, String followId, int isCanecl);
    void getJifenList(String mediaId, int page, int pageSize);
    void getLikeList2(String mediaId, int page, int pageSize);
    void getMyTerm(String mediaId, int page, int pageSize);
}
