/*
 * Loads one page of articles for a channel and category through FindModel and hands the list to
 * INewsView.onNewsData while the presenter is active.
 */
package com.ixnetor.smyc.mvp.presenter.impl;

import com.ixnetor.smyc.entity.News;
import com.ixnetor.smyc.entity.Result;
import com.ixnetor.smyc.mvp.model.FindModel;
import com.ixnetor.smyc.mvp.presenter.BasePresenter;
import com.ixnetor.smyc.mvp.presenter.INewsPresenter;
import com.ixnetor.smyc.mvp.view.INewsView;
import com.ixnetor.smyc.net.MyCallback;

import java.util.List;

public class NewsPresenterImp extends BasePresenter<FindModel,INewsView> implements INewsPresenter{
    public NewsPresenterImp(INewsView view) {
        super(view);
    }

    @Override
    protected FindModel loadModel() {
        return new FindModel();
    }

    @Override
    public void getNewsPage(String channelName, String categoryId, int index, int size) {
        model.getArticlePageList(channelName, categoryId, index, size, new MyCallback<List<News>>() {
            @Override
            public void onSuccess(Result<List<News>> result, List<News> data) {
                if(isActive()){
                    view.onNewsData(data);
                }
            }

            // Answers true only when a failure message is present and false when it is null,
            // without calling super.onFailed; onComplete still closes loading although none was
            // started here.
            @Override
            public boolean onFailed(String info, Throwable ex) {
                return info!=null;
            }

            @Override
            public void onComplete() {
                loadComplete();
            }
        });
    }

}
