/*
 * Loads several kinds of user lists through UserModel and sends each page to the same view method,
 * onFans, so one screen can show any of them. Each list method passes userId, page and limit to a
 * UserModel call and forwards the returned List<Fans> only while isActive() is true. getMyTerm
 * first takes the list out of a Fans.Total wrapper. followUser instead hands a row position to
 * onDelete. Most methods end loading in onComplete, getLikeList2 does so in onSuccess and
 * onFailed, and followUser does not end it at all; no method here calls startLoading.
 */
package com.ixnetor.smyc.mvp.presenter.impl;

import com.ixnetor.smyc.entity.Fans;
import com.ixnetor.smyc.entity.Result;
import com.ixnetor.smyc.entity.Unkown;
import com.ixnetor.smyc.mvp.model.UserModel;
import com.ixnetor.smyc.mvp.presenter.BasePresenter;
import com.ixnetor.smyc.mvp.presenter.IFansPresenter;
import com.ixnetor.smyc.mvp.view.IFansView;
import com.ixnetor.smyc.net.MyCallback;

import java.util.List;

public class FansPresenterImp extends BasePresenter<UserModel, IFansView> implements IFansPresenter {
    public FansPresenterImp(IFansView view) {
        super(view);
    }

    @Override
    protected UserModel loadModel() {
        return new UserModel();
    }

    @Override
    public void getUserChildList(String userId, int page, int limit) {
        // The method name and the model call differ: this requests getTermList. It overrides
        // onNoStatus to return true and do nothing else, unlike the other lists here.
        model.getTermList(userId, page, limit, new MyCallback<List<Fans>>() {

            @Override
            public void onSuccess(Result<List<Fans>> result, List<Fans> data) {
                if (isActive()) {
                    view.onFans(data);
                }
            }

            @Override
            public boolean onNoStatus(List<Fans> data) {
                return true;
            }

            @Override
            public void onComplete() {
                loadComplete();
            }
        });

    }

    @Override
    public void getUserFans(String userId, int page, int limit) {
        // Same shape as the other list loaders: the page goes to onFans while active, and loading
        // ends in onComplete.
        model.getUserFans(userId, page, limit, new MyCallback<List<Fans>>() {

            @Override
            public void onSuccess(Result<List<Fans>> result, List<Fans> data) {
                if (isActive()) {
                    view.onFans(data);
                }
            }

            @Override
            public void onComplete() {
                loadComplete();
            }
        });
    }

    @Override
    public void getJifenList(String userId, int page, int limit) {
        model.getJifenList(userId, page, limit, new MyCallback<List<Fans>>() {

            @Override
            public void onSuccess(Result<List<Fans>> result, List<Fans> data) {
                if (isActive()) {
                    view.onFans(data);
                }
            }


            @Override
            public void onComplete() {
                loadComplete();
            }
        });
    }

    @Override
    public void followUser(String userId, String followUserId, final int index) {
        model.followUser(userId, followUserId, new MyCallback<Unkown>() {
            @Override
            public void onSuccess(Result<Unkown> result, Unkown data) {
                if (isActive()) {
                    view.onDelete(index);
                }
            }
        });
    }

    @Override
    public void getUserFollow(String userId, int page, int limit) {
        // getUserFollow is served by the model's getFavorite call.
        model.getFavorite(userId, page, limit, new MyCallback<List<Fans>>() {

            @Override
            public void onSuccess(Result<List<Fans>> result, List<Fans> data) {
                if (isActive()) {
                    view.onFans(data);
                }
            }

            @Override
            public void onComplete() {
                loadComplete();
            }
        });
    }

    @Override
    public void getLikeList2(String userId, int page, int limit) {
        model.getLikeList2(userId, page, limit, new MyCallback<List<Fans>>() {
            @Override
            public void onSuccess(Result<List<Fans>> result, List<Fans> data) {
                if (isActive()) {
                    view.onFans(data);
                }
                // Loading ends here and in onFailed rather than in onComplete, so both outcomes
                // close it. This line runs even when the view is no longer active.
                loadComplete();
            }

            @Override
            public boolean onFailed(String info, Throwable ex) {
                loadComplete();
                // Returns whether the failure came with a message: a null info gives false, and
                // any non-null text gives true.
                return info != null;
            }
        });
    }

    @Override
    public void getMyTerm(String userId, int page, int limit) {
        model.getTermListAll(userId, page, limit, new MyCallback<Fans.Total>() {
            @Override
            public void onSuccess(Result<Fans.Total> result, Fans.Total data) {
                if (isActive()) {
                    // Only the list field of the Fans.Total reply reaches the view.
                    view.onFans(data.list);
                }
            }

            @Override
            public void onComplete() {
                loadComplete();
            }
        });
    }
}
