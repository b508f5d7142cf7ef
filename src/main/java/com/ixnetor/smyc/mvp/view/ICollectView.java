/*
 * Collection callbacks keyed by goods id: a toggle result with its new state, the collect list,
 * and deletion.
 */
package com.ixnetor.smyc.mvp.view;

import com.ixnetor.smyc.entity.Collect;

import java.util.List;

public interface ICollectView extends IView {
    void onCollect(int goodsId, boolean isCollect);

    void onGetCollect(List<Collect> collects);

    void onDeleteCollect(int goodsId);
}
