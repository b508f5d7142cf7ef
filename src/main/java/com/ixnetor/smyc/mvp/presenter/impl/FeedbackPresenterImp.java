/*
 * Sends a user's feedback text through UserModel. Loading is started before the call and ended in
 * onComplete. On success the server's info message is shown as a toast and view.onFeedback is
 * called, both only while isActive() is true.
 */
package com.ixnetor.smyc.mvp.presenter.impl;

import com.ixnetor.smyc.entity.Result;
import com.ixnetor.smyc.entity.Unkown;
import com.ixnetor.smyc.mvp.model.UserModel;
import com.ixnetor.smyc.mvp.presenter.BasePresenter;
import com.ixnetor.smyc.mvp.presenter.IFeedbackPresenter;
import com.ixnetor.smyc.mvp.view.IFeedbackView;
import com.ixnetor.smyc.net.MyCallback;
import com.ixnetor.smyc.utils.Toast;

public class FeedbackPresenterImp extends BasePresenter<UserModel, IFeedbackView> implements IFeedbackPresenter {
    public FeedbackPresenterImp(IFeedbackView view) {
        super(view);
    }

    @Override
    protected UserModel loadModel() {
        return new UserModel();
    }

    @Override
    public void feedback(String userId, String content) {
        startLoading();
        model.feedback(userId, content, new MyCallback<Unkown>() {
            @Override
            public void onSuccess(Result<Unkown> result, Unkown data) {
                if (isActive()) {
                    Toast.show(result.info);
                    // The toast is posted before the view is told, so the message appears whatever
                    // the view does next.
                    view.onFeedback();
                }
            }

            @Override
            public void onComplete() {
                loadComplete();
            }
        });
    }
}
