package com.ixnetor.smyc.mvp.view;

import com.ixnetor.smyc.entity.Collect2;
import com.ixnetor.smyc.entity.Favor;
import com.ixnetor.smyc.entity.MainItem;

import java.util.List;

public interface IMainView extends IView {
    void onCollect(List<Collect2> collects);

    /**
     * Passes the article id next to the Favor, so one call identifies its entry.
     */
    void onFavorArticle(int articleId, Favor favor);

    void onDataList(List<MainItem> mainItems);
}
