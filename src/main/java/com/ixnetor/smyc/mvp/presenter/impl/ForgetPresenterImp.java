/*
 * Runs the password-reset requests through UserModel: the isResetPassword query, requesting an SMS
 * code, submitting a new password with that code, and reading user info. getSmsCode and
 * updatePassword start loading first and end it in onComplete; the other two leave loading alone.
 * Results reach the view only while isActive() is true. Both getSmsCode and getUserInfo report
 * through view.onSmsCode.
 */
package com.ixnetor.smyc.mvp.presenter.impl;

import com.ixnetor.smyc.entity.Result;
import com.ixnetor.smyc.entity.Unkown;
import com.ixnetor.smyc.entity.User;
import com.ixnetor.smyc.mvp.model.UserModel;
import com.ixnetor.smyc.mvp.presenter.BasePresenter;
import com.ixnetor.smyc.mvp.presenter.IForgetPresenter;
import com.ixnetor.smyc.mvp.view.IForgetView;
import com.ixnetor.smyc.net.MyCallback;
import com.ixnetor.smyc.utils.Toast;

public class ForgetPresenterImp extends BasePresenter<UserModel, IForgetView> implements IForgetPresenter {
    public ForgetPresenterImp(IForgetView view) {
        super(view);
    }

    @Override
    protected UserModel loadModel() {
        return new UserModel();
    }

    @Override
    public void isResetPassword(String id, String type) {
        // A reply handled by onSuccess does nothing. Only the onNoStatus path tells the view,
        // through onNotSetPassword, and that override returns true.
        model.isResetPassword(id, type, new MyCallback<Unkown>() {
            @Override
            public void onSuccess(Result<Unkown> result, Unkown data) {

            }

            @Override
            public boolean onNoStatus(Unkown data) {
                if (isActive()) {
                    view.onNotSetPassword();
                }
                return true;
            }
        });
    }

    @Override
    public void getSmsCode(String phone) {
        startLoading();
        model.getUpdatePasswordSmsCode(phone, new MyCallback<String>() {

            @Override
            public void onSuccess(Result<String> result, String data) {
                if (isActive()) {
                    Toast.show(result.info);
                    view.onSmsCode(data);
                }
            }

            @Override
            public boolean onFailed(String info, Throwable t) {
                // On failure the view receives null through the same onSmsCode callback that
                // normally carries the code. The method then returns false.
                if (isActive()) view.onSmsCode(null);
                return false;
            }

            @Override
            public void onComplete() {
                loadComplete();
            }
        });
    }

    @Override
    public void updatePassword(String name, String phone, String newPassw, String code, String type) {
        startLoading();
        // On success the server's message is shown before onUpdateResult, and loading ends in
        // onComplete either way.
        model.updatePasswordForSms(name, phone, newPassw, code, type, new MyCallback<Unkown>() {
            @Override
            public void onSuccess(Result<Unkown> result, Unkown data) {
                if (isActive()) {
                    Toast.show(result.info);
                    view.onUpdateResult();
                }
            }

            @Override
            public void onComplete() {
                loadComplete();
            }
        });
    }

    @Override
    public void getUserInfo(String userId) {
        model.getUserInfo(userId, new MyCallback<User>() {
            @Override
            public void onSuccess(Result<User> result, User data) {
                // User.update runs before the isActive check, so it happens even when the view is
                // no longer active.
                User.update(data);
                if (isActive()) {
                    // The user's amount reaches the view as text through onSmsCode; an amount of
                    // 30 arrives as "30".
                    view.onSmsCode(data.amount + "");
                }
            }
        });
    }
}
