/*
 * Search results for works as MainItem and for goods, each paged with a hasMore flag.
 */
package com.ixnetor.smyc.mvp.view;

import com.ixnetor.smyc.entity.Goods;
import com.ixnetor.smyc.entity.MainItem;

import java.util.List;

public interface ISearchView extends IView {
    void onWorkSearch(List<MainItem> mainItems, boolean hasMore);

    void onGoodsSearch(List<Goods> goods, boolean hasMore);
}
