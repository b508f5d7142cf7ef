/*
 * Adds token-acceptance and login callbacks to IView. The nested article view inherits both and
 * adds comment, Dian and comment-list callbacks; the first two of these carry an Unkown status.
 */
package com.ixnetor.smyc.mvp.view;

import com.ixnetor.smyc.entity.Comment;
import com.ixnetor.smyc.entity.Unkown;

import java.util.List;

public interface IAppView extends IView {
    void onAcceptToken();

    void onLogin();

    interface IArticleView extends IAppView {

        void onComment(Unkown status);

        void onDian(Unkown status);

        void onCommentList(List<Comment> comments);
    }
}
