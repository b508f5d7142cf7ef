/*
 * Builds grouped help content from two chained GoodsModel requests. The help categories are loaded
 * first, and from that success callback the top help articles are requested and attached to their
 * categories. The view receives the category list once, when the articles arrive, with each
 * category's childList filled.
 */
package com.ixnetor.smyc.mvp.presenter.impl;

import com.ixnetor.smyc.entity.News;
import com.ixnetor.smyc.entity.Result;
import com.ixnetor.smyc.entity.Tab;
import com.ixnetor.smyc.mvp.model.GoodsModel;
import com.ixnetor.smyc.mvp.presenter.BasePresenter;
import com.ixnetor.smyc.mvp.presenter.IHelpPresenter;
import com.ixnetor.smyc.mvp.view.IHelpView;
import com.ixnetor.smyc.net.MyCallback;

import java.util.ArrayList;
import java.util.List;

public class HelpPresenterImp extends BasePresenter<GoodsModel, IHelpView> implements IHelpPresenter {


    public HelpPresenterImp(IHelpView view) {
        super(view);
    }

    @Override
    protected GoodsModel loadModel() {
        return new GoodsModel();
    }

    @Override
    public void getHelpList() {
        // The article request is sent only from inside the category success callback, so the final
        // data list is in hand when the articles are grouped.
        model.getCategoryList("help", 4100, new MyCallback<List<Tab>>() {
                    @Override
                    public void onSuccess(Result<List<Tab>> result, final List<Tab> data) {
                        model.getArticleTopList("help", 32, new MyCallback<List<News>>() {
                            @Override
                            public void onSuccess(Result<List<News>> result, List<News> childs) {
                                // group the articles under their categories
                                for (Tab tab : data) {
                                    // childList is replaced rather than appended to. For example,
                                    // categories with ids 1 and 2 and articles with category_id 1,
                                    // 1 and 3 give category 1 two children, category 2 an empty
                                    // list, and the third article appears nowhere.
                                    tab.childList = new ArrayList<>();
                                    for (News news : childs) {
                                        if (tab.id == news.category_id) {
                                            tab.childList.add(news);
                                        }
                                    }
                                }
                                // The view gets the categories only after every one has been
                                // grouped, and only while isActive() is true.
                                if (isActive()) {
                                    view.onHelpData(data);
                                }
                            }
                        });
                    }
                }
        );
    }
}
