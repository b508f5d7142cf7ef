/*
 * Declares loading tabs and categories for a user, then publish taking one PublishItem.
 */
package com.ixnetor.smyc.mvp.presenter;

import com.ixnetor.smyc.entity.PublishItem;

/**
 * desc: 发布商品或文章
 * <p>
 */

public interface IPublishPresenter {

    void getGoodsTab(String userId, int cateId);

    void getCategoryList2(String userId, int isShow, int cateType);

    void publish(PublishItem publishItem);
}
