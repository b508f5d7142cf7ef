/*
 * Declares user-scoped paged queries for collected articles, shoufa, find, favorite and own-work
 * lists, the last three filtered by categoryId with a showProgress flag, plus favoriteArticle
 * taking an isFavorite int.
 */
package com.ixnetor.smyc.mvp.presenter;

/**
 * desc: 首
 * <p>
 */

public interface IMainPresenter {
    void getArticleCollect(String userId, int page, int pageSize);

    void getShoufaList(String userId, int page, int pageSize);

    void getFindPageList(String userId, String categoryId, int page, int pageSize, boolean showProgress);

    void getFavoritePageList(String userId, String categoryId, int page, int pageSize, boolean showProgress);

    void getMyWorkList(String userId, String categoryId, int page, int pageSize, boolean showProgress);

    void favoriteArticle(String userId, String articleId,int isFavorite);
}
