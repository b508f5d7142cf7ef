/*
 * Fetches the tab list for a channel and parent id from FindModel. The list is passed to
 * view.onTabData only while the presenter is active, and no loading state is touched.
 */
package com.ixnetor.smyc.mvp.presenter.impl;

import com.ixnetor.smyc.entity.Result;
import com.ixnetor.smyc.entity.TabData;
import com.ixnetor.smyc.mvp.model.FindModel;
import com.ixnetor.smyc.mvp.presenter.BasePresenter;
import com.ixnetor.smyc.mvp.presenter.IFindPresenter;
import com.ixnetor.smyc.mvp.view.IFindView;
import com.ixnetor.smyc.net.MyCallback;

import java.util.List;

public class FindPresenterImp extends BasePresenter<FindModel, IFindView> implements IFindPresenter {
    public FindPresenterImp(IFindView view) {
        super(view);
    }

    @Override
    protected FindModel loadModel() {
        return new FindModel();
    }

    @Override
    public void getTabList(String channelName, int parentId) {
        // parentId is turned into a string by concatenation, so 12 becomes "12" for the model
        // call.
        model.getGoodsTab(channelName, parentId + "", new MyCallback<List<TabData>>() {
            @Override
            public void onSuccess(Result<List<TabData>> result, List<TabData> data) {
                if (isActive()) {
                    view.onTabData(data);
                }
            }
        });
    }
}
