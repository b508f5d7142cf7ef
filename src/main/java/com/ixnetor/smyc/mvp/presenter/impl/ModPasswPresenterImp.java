/*
 * Submits a password change through UserModel with a loading indicator around the request. It then
 * shows the server's info text and passes the Boolean result to IModPasswView.
 */
package com.ixnetor.smyc.mvp.presenter.impl;

import com.ixnetor.smyc.entity.Result;
import com.ixnetor.smyc.mvp.model.UserModel;
import com.ixnetor.smyc.mvp.presenter.BasePresenter;
import com.ixnetor.smyc.mvp.presenter.IModPasswPresenter;
import com.ixnetor.smyc.mvp.view.IModPasswView;
import com.ixnetor.smyc.net.MyCallback;
import com.ixnetor.smyc.utils.Toast;

public class ModPasswPresenterImp extends BasePresenter<UserModel, IModPasswView>
        implements IModPasswPresenter {

    public ModPasswPresenterImp(IModPasswView view) {
        super(view);
    }

    @Override
    protected UserModel loadModel() {
        return new UserModel();
    }

    /**
     * No check of newPass against confirm is made here; all four values go to the model as given.
     * The toast and onUpdateResult need an active view, while loadComplete in onComplete runs in
     * either case.
     */
    @Override
    public void updatePassword(String userId, String oldPass, String newPass, String confirm) {
        startLoading();
        model.updatePassword(userId, oldPass, newPass, confirm, new MyCallback<Boolean>() {
            @Override
            public void onSuccess(Result<Boolean> result, Boolean data) {
                if (isActive()) {
                    Toast.show(result.info);
                    view.onUpdateResult(data);
                }
            }

            @Override
            public void onComplete() {
                loadComplete();
            }
        });
    }
}
