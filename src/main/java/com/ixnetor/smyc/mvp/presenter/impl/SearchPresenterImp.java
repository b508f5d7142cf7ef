/*
 * Runs paged keyword searches for works and for goods through SearchModel. Each search hands
 * ISearchView either the page it received or null on failure, together with the isMore flag the
 * caller passed in. The loading indicator is started only when loading is true, but loadComplete
 * runs on both success and failure either way.
 */
package com.ixnetor.smyc.mvp.presenter.impl;

import com.ixnetor.smyc.entity.Goods;
import com.ixnetor.smyc.entity.MainItem;
import com.ixnetor.smyc.entity.Result;
import com.ixnetor.smyc.mvp.model.SearchModel;
import com.ixnetor.smyc.mvp.presenter.BasePresenter;
import com.ixnetor.smyc.mvp.presenter.ISearchPresenter;
import com.ixnetor.smyc.mvp.view.ISearchView;
import com.ixnetor.smyc.net.MyCallback;

import java.util.List;

public class SearchPresenterImp extends BasePresenter<SearchModel, ISearchView> implements ISearchPresenter {


    public SearchPresenterImp(ISearchView view) {
        super(view);
    }

    @Override
    protected SearchModel loadModel() {
        return new SearchModel();
    }

    /**
     * isMore is not sent to the model. It is carried back unchanged to onWorkSearch so the view
     * knows which kind of request a result answers; index and size choose the page.
     */
    @Override
    public void getWorkPageSearch(String userId, String keyword, int index, int size, boolean isMore, boolean loading) {
        if (loading)
            startLoading();
        model.getWorkSearchList(userId, keyword, index, size, new MyCallback<List<MainItem>>() {
            @Override
            public void onSuccess(Result<List<MainItem>> result, List<MainItem> mainItems) {
                loadComplete();
                if (isActive())
                    view.onWorkSearch(mainItems, isMore);
            }

            @Override
            public boolean onFailed(String info, Throwable t) {
                loadComplete();
                if (view.isActive()) {
                    // On failure the view gets null in place of a list.
                    view.onWorkSearch(null, isMore);
                }
                // Returns true for every failure, while the goods search below returns true only
                // when the failure carries an info message.
                return true;
            }
        });

    }

    @Override
    public void getGoodsPageSearch(String userId, String keyword, int index, int size, boolean isMore, boolean loading) {
        if (loading)
            startLoading();
        model.getGoodsSearchList(userId, keyword, index, size, new MyCallback<List<Goods>>() {

            @Override
            public void onSuccess(Result<List<Goods>> result, List<Goods> goodsList) {
                // Here the view is updated before loadComplete, the reverse of the order used in
                // the work search.
                if (isActive())
                    view.onGoodsSearch(goodsList, isMore);
                loadComplete();
            }

            @Override
            public boolean onFailed(String info, Throwable t) {
                if (view.isActive()) {
                    view.onGoodsSearch(null, isMore);
                }
                loadComplete();
                // Returns false when the failure has no info message.
                return info != null;
            }
        });
    }

}
