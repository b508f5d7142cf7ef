/*
 * Connects the main list screens to MainModel. Each public method starts one model request and
 * forwards the decoded result to IMainView through a MyCallback subclass, and every onSuccess
 * checks isActive() before touching the view. The three paged loaders can start a loading
 * indicator and end it from both onSuccess and onFailed. The collect and initial-list loaders end
 * it from onComplete instead.
 */
package com.ixnetor.smyc.mvp.presenter.impl;

import com.ixnetor.smyc.entity.Collect2;
import com.ixnetor.smyc.entity.Favor;
import com.ixnetor.smyc.entity.MainItem;
import com.ixnetor.smyc.entity.Result;
import com.ixnetor.smyc.mvp.model.MainModel;
import com.ixnetor.smyc.mvp.presenter.BasePresenter;
import com.ixnetor.smyc.mvp.presenter.IMainPresenter;
import com.ixnetor.smyc.mvp.view.IMainView;
import com.ixnetor.smyc.net.MyCallback;

import java.util.List;

public class MainPresenterImp extends BasePresenter<MainModel, IMainView>
        implements IMainPresenter {

    public MainPresenterImp(IMainView view) {
        super(view);
    }

    @Override
    protected MainModel loadModel() {
        return new MainModel();
    }

    /**
     * The loading flag only decides whether startLoading runs. loadComplete still runs from
     * onSuccess and onFailed, so a silent refresh (loading = false) also ends with loadComplete.
     */
    @Override
    public void getMyWorkList(String userId, String status, int page, int size, boolean loading) {
        if (loading)
            startLoading();
        model.getMyWorksList(userId, status, page, size, new MyCallback<List<MainItem>>() {
            @Override
            public void onSuccess(Result<List<MainItem>> result, List<MainItem> data) {
                if (isActive()) view.onDataList(data);
                loadComplete();
            }

            @Override
            public boolean onNoStatus(List<MainItem> data) {
                return super.onNoStatus(data);
            }

            // Loading is ended before the return value is chosen. It is true only when the failure
            // has a non-null info message, and MyCallback decides what that value means.
            @Override
            public boolean onFailed(String info, Throwable t) {
                loadComplete();
                return info != null;
            }
        });
    }

    /**
     * Follows the same flow as getMyWorkList, using the favourite list call: optional
     * startLoading, the list goes to onDataList, and loadComplete runs from onSuccess and
     * onFailed.
     */
    @Override
    public void getFavoritePageList(String userId, String type, int page, int size, boolean loading) {
        if (loading)
            startLoading();
        model.getArticleFavoritePageList(userId, type, page, size, new MyCallback<List<MainItem>>() {
            @Override
            public void onSuccess(Result<List<MainItem>> result, List<MainItem> data) {
                if (isActive()) view.onDataList(data);
                loadComplete();
            }

            @Override
            public boolean onFailed(String info, Throwable t) {
                loadComplete();
                return info != null;
            }
        });
    }

    /**
     * Follows the same flow again, keyed by an article id. Its results also go to onDataList, so
     * the view gets no sign of which loader produced a list.
     */
    @Override
    public void getFindPageList(String articleId, String type, int page, int size, boolean loading) {
        if (loading)
            startLoading();
        model.getArticlePageList(articleId, type, page, size, new MyCallback<List<MainItem>>() {
            @Override
            public void onSuccess(Result<List<MainItem>> result, List<MainItem> data) {
                if (isActive()) view.onDataList(data);
                loadComplete();
            }

            @Override
            public boolean onFailed(String info, Throwable t) {
                loadComplete();
                return info != null;
            }
        });
    }

    /**
     * No loading indicator is used here. The index is not sent to the model; it is captured and
     * handed back unchanged with the Favor.
     */
    @Override
    public void favoriteArticle(String userId, String articleId, final int index) {
        model.favoriteArticle(userId, articleId, new MyCallback<Favor>() {
            @Override
            public void onSuccess(Result<Favor> result, Favor data) {
                if (isActive()) view.onFavorArticle(index, data);
            }

            // A no-status response is still delivered when it carries a Favor. Non-null data
            // reaches onFavorArticle and returns true; null data returns false and sends nothing
            // to the view.
            @Override
            public boolean onNoStatus(Favor data) {
                if (data != null) {
                    if (view.isActive()) {
                        view.onFavorArticle(index, data);
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * No startLoading is made here. loadComplete runs from onComplete rather than from onSuccess
     * and onFailed as in the paged loaders.
     */
    @Override
    public void getArticleCollect(String userId, int page, int size) {
        model.getArticleCollect(userId, page, size, new MyCallback<List<Collect2>>() {
            @Override
            public void onSuccess(Result<List<Collect2>> result, List<Collect2> data) {
                if (isActive()) view.onCollect(data);
            }

            @Override
            public boolean onFailed(String info, Throwable t) {
                return info != null;
            }

            @Override
            public void onComplete() {
                loadComplete();
            }
        });
    }

    /**
     * Forwards a page from getInitialList to onDataList. Like getArticleCollect, it never starts
     * loading but ends it in onComplete.
     */
    @Override
    public void getShoufaList(String uid, int page, int size) {
        model.getInitialList(uid, page, size, new MyCallback<List<MainItem>>() {
            @Override
            public void onSuccess(Result<List<MainItem>> result, List<MainItem> data) {
                if (isActive()) view.onDataList(data);
            }

            @Override
            public void onComplete() {
                loadComplete();
            }
        });
    }
}
