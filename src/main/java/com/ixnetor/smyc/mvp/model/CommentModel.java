/*
 * Sends a product review for an order: commentGoods maps user, article, order, text and score onto
 * form keys and enqueues the call on CommentApi.
 */
package com.ixnetor.smyc.mvp.model;

import com.ixnetor.smyc.api.CommentApi;
import com.ixnetor.smyc.entity.Result;
import com.ixnetor.smyc.entity.Unkown;
import com.ixnetor.smyc.utils.ParamsUtils;

import okhttp3.FormBody;

public class CommentModel extends BaseModel<CommentApi> {
    private static final String[] PARAMS_PRODUCT_COMMENT = {"user_id", "article_id", "order_id", "content", "score"};

    @Override
    protected Class<CommentApi> getApiClass() {
        return CommentApi.class;
    }

    public void commentGoods(String userId, String articleId, String orderId, String content, int score, retrofit2.Callback<Result<Unkown>> callback) {
        // The int score is sent as a decimal string, e.g. 5 becomes "5".
        FormBody formBody = ParamsUtils.newBuilder(PARAMS_PRODUCT_COMMENT, new String[]{userId, articleId, orderId, content, score + ""}).build();
        getApi().commentGoods(formBody).enqueue(callback);
    }
}
