/*
 * Loads a page of coupons for a user through UserModel, hands the list to the view while it is
 * active, and calls loadComplete() from the completion hook.
 */
package com.ixnetor.smyc.mvp.presenter.impl;

import com.ixnetor.smyc.entity.Juan;
import com.ixnetor.smyc.entity.Result;
import com.ixnetor.smyc.mvp.model.UserModel;
import com.ixnetor.smyc.mvp.presenter.BasePresenter;
import com.ixnetor.smyc.mvp.presenter.IJuanPresenter;
import com.ixnetor.smyc.mvp.view.IJuanView;
import com.ixnetor.smyc.net.MyCallback;

import java.util.List;

/**
 * 优惠券.
 */

public class JuanPresenterImp extends BasePresenter<UserModel, IJuanView> implements IJuanPresenter {

    public JuanPresenterImp(IJuanView view) {
        super(view);
    }

    @Override
    protected UserModel loadModel() {
        return new UserModel();
    }

    @Override
    public void getCouponList(String uid, String name, int page, int limit, int jtype) {
        // jtype and the paging values are passed to the model unchanged. This presenter never
        // calls startLoading() itself, only loadComplete() in onComplete.
        model.getCouponList(uid, name, page, limit, jtype, new MyCallback<List<Juan>>() {

            @Override
            public void onSuccess(Result<List<Juan>> result, List<Juan> data) {
                if (isActive()) {
                    view.onJuanData(data);
                }
            }

            @Override
            public void onComplete() {
                loadComplete();
            }
        });
    }
}
