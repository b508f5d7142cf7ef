/*
 * Submits a goods comment through CommentModel and reports the outcome to the view. Loading is
 * started before the request and ended in onComplete. On success, while isActive() is true, the
 * server's info message is shown as a toast. Only a view that also implements
 * ICommentView.ISubmitView then gets onComment.
 */
package com.ixnetor.smyc.mvp.presenter.impl;

import com.ixnetor.smyc.entity.Result;
import com.ixnetor.smyc.entity.Unkown;
import com.ixnetor.smyc.mvp.model.CommentModel;
import com.ixnetor.smyc.mvp.presenter.BasePresenter;
import com.ixnetor.smyc.mvp.presenter.ICommentPresenter;
import com.ixnetor.smyc.mvp.view.ICommentView;
import com.ixnetor.smyc.net.MyCallback;
import com.ixnetor.smyc.utils.Toast;

public class CommentPresenterImp extends BasePresenter<CommentModel, ICommentView> implements ICommentPresenter {
    public CommentPresenterImp(ICommentView view) {
        super(view);
    }

    @Override
    protected CommentModel loadModel() {
        return new CommentModel();
    }

    @Override
    public void commentGoods(String userId, String articleId, String orderId, String content, int score) {
        startLoading();
        model.commentGoods(userId, articleId, orderId, content, score, new MyCallback<Unkown>() {
            @Override
            public void onSuccess(Result<Unkown> result, Unkown data) {
                if (isActive()) {
                    Toast.show(result.info);
                    // Any other ICommentView implementation sees only the toast. The instanceof
                    // check keeps the cast from failing for a plain view.
                    if (view instanceof ICommentView.ISubmitView) {
                        ((ICommentView.ISubmitView) view).onComment();
                    }
                }
            }

            @Override
            public void onComplete() {
                loadComplete();
            }
        });
    }
}
