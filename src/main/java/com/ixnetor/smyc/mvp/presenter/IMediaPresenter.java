/*
 * Declares calls around a media's info and content: comment lists and posting, custom and category
 * lists, goods lookups, follow state with follow and cancel, work checks and resets, article likes
 * and collects, and cart or multi-goods buy submissions. likeArticle and collectArticle take an
 * isChange boolean. submitMultiGoodsToShoppingBuy passes goods ids, OPTIds, counts and
 * shopBuyNoList each as one string.
 */
package com.ixnetor.smyc.mvp.presenter;

/**
 * desc: 商户资料
 * <p>
 */

public interface IMediaPresenter {
    void getMediaInfo(String userId, String mediaId);

    void getCommentList(String replyId, int pageNo, int pageSize, boolean showProgress);

    void getCustomPageList(int page, int pageSize, int type);

    void getGoodsList(int cateId);

    /**
     * replyId is an int here, while getCommentList takes replyId as a String.
     */
    void commentArticle(String userId, String articleId, String content, int replyId);

    void getCategoryList2(int isShow, int cateType, int parentId);

    void getOrderArticleList(String articleId);

    void isFollow(String userId, String articleId);


    void followUser(String userId, String mediaId);

    void cancelFollow(String userId, String mediaId);

    void checkWork(String userId, String workId);


    void resetWork(String workId);

    void getGoodsInfoById(String goodsId);

    void likeArticle(String userId, String articleId, boolean isChange);

    void getGoodsTab(int articleId);

    void submitGoodsToShoppingCar(String userId, String goodsId, String OPTId, String goodsCount);

    void collectArticle(String userId, String articleId, boolean isChange);

    void submitMultiGoodsToShoppingBuy(String userId, String goodsIds, String OPTIds, String countStr, String shopBuyNoList);
}
