/*
 * Declares posting a user's goods comment tied to an order, with a badGood int.
 */
package com.ixnetor.smyc.mvp.presenter;

/**
 * desc: 发表评论
 * <p>
 */

public interface ICommentPresenter {
    void commentGoods(String userId, String goodsId, String orderId, String content, int badGood);
}
