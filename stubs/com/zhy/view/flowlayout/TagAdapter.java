/*
 * Stand-in for com.zhy flowlayout's TagAdapter, which no registry serves: only the members the app calls.
 */
package com.zhy.view.flowlayout;

import android.view.View;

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

    /** Makes the view of the tag at position. */
    public abstract View getView(FlowLayout parent, int position, T t);

    /** Told when the tag at position is selected. */
    public void onSelected(int position, View view) {
    }

    /** Told when the tag at position is deselected. */
    public void unSelected(int position, View view) {
    }
}
