/*
 * Reads follower and follow counts and refreshes the cached User through UserModel. Only the
 * counts reach IMineView.
 */
package com.ixnetor.smyc.mvp.presenter.impl;

import com.ixnetor.smyc.entity.Count;
import com.ixnetor.smyc.entity.Result;
import com.ixnetor.smyc.entity.User;
import com.ixnetor.smyc.mvp.model.UserModel;
import com.ixnetor.smyc.mvp.presenter.BasePresenter;
import com.ixnetor.smyc.mvp.presenter.IMinePresenter;
import com.ixnetor.smyc.mvp.view.IMineView;
import com.ixnetor.smyc.net.MyCallback;

public class MinePresenterImp extends BasePresenter<UserModel, IMineView>
        implements IMinePresenter {

    public MinePresenterImp(IMineView view) {
        super(view);
    }

    @Override
    protected UserModel loadModel() {
        return new UserModel();
    }

    /**
     * No loading indicator is used. onFailed returns true only when info is non-null, and the view
     * is not told of failures.
     */
    @Override
    public void getFansFollowCount(String id) {
        model.getFansFollowCount(id, new MyCallback<Count>() {
            @Override
            public void onSuccess(Result<Count> result, Count data) {
                if (isActive()) view.onFansFollow(data);
            }

            @Override
            public boolean onFailed(String info, Throwable t) {
                return info != null;
            }
        });
    }

    /**
     * Saves the fetched User to the local cache without telling the view. No isActive() check is
     * needed because the view is not touched.
     */
    @Override
    public void getUserInfo(String userId) {
        model.getUserInfo(userId, new MyCallback<User>() {
            @Override
            public void onSuccess(Result<User> result, User data) {
                data.saveUser();
            }
        });
    }
}
