/*
 * Stand-in for com.zhy flowlayout's TagAdapter, which no registry serves: only the members the app calls.
 */
package com.zhy.view.flowlayout;

import java.util.List;

public abstract class TagAdapter<T> {
    private final List<T> mTagDatas;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }
}
