/*
 * Fetches pages of messages, fetches one message and deletes one through MsgModel, passing results
 * to an IMsgView.IMsg view. Paging and delete close the loading indicator in onComplete. A delete
 * reports back the index the caller passed in.
 */
package com.ixnetor.smyc.mvp.presenter.impl;

import com.ixnetor.smyc.entity.Message;
import com.ixnetor.smyc.entity.Result;
import com.ixnetor.smyc.entity.Unkown;
import com.ixnetor.smyc.mvp.model.MsgModel;
import com.ixnetor.smyc.mvp.presenter.BasePresenter;
import com.ixnetor.smyc.mvp.presenter.IMsgPresenter;
import com.ixnetor.smyc.mvp.view.IMsgView;
import com.ixnetor.smyc.net.MyCallback;

import java.util.List;

public class MsgPresenterImp extends BasePresenter<MsgModel, IMsgView> implements IMsgPresenter {
    public MsgPresenterImp(IMsgView view) {
        super(view);
    }

    @Override
    protected MsgModel loadModel() {
        return new MsgModel();
    }

    @Override
    public void getMessageList(String userId, int index, int size) {
        // A null user id returns before any request, so the view gets neither data nor a loading
        // end.
        if (userId == null) return;
        model.getMessageList(userId, index, size, new MyCallback<List<Message>>() {
            @Override
            public void onSuccess(Result<List<Message>> result, List<Message> data) {
                if (isActive() && view instanceof IMsgView.IMsg) {
                    ((IMsgView.IMsg) view).onMsg(data);
                }
            }

            // Overrides MyCallback's no-status hook to answer true; what that answer controls is
            // decided inside MyCallback.
            @Override
            public boolean onNoStatus(List<Message> data) {
                return true;
            }

            @Override
            public void onComplete() {
                loadComplete();
            }
        });
    }

    @Override
    public void getMessageInfo(String userId, String id) {
        model.getMessageInfo(userId, id, new MyCallback<Message>() {
            @Override
            public void onSuccess(Result<Message> result, Message data) {

            }
        });
    }

    @Override
    public void deleteMessage(String userId, String id, final int index) {
        // index is not sent to the model; it is only passed back through onDelete after a
        // successful delete.
        startLoading();
        model.deleteMessage(userId, id, new MyCallback<Unkown>() {
            @Override
            public void onSuccess(Result<Unkown> result, Unkown data) {
                if (isActive()) {
                    ((IMsgView.IMsg) view).onDelete(index);
                }
            }

            @Override
            public void onComplete() {
                loadComplete();
            }
        });
    }
}
