/*
 * Stand-in for com.nex3z's TagAdapter, which no registry serves: only the members the app calls.
 */
package com.nex3z.flowlayout;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {
    private final List<T> mDatas;

    public TagAdapter(List<T> datas) {
        mDatas = datas;
    }

    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public T getItem(int position) {
        return mDatas.get(position);
    }

    /** Makes (or refreshes) the view of the tag at position. */
    public abstract View getView(FlowLayout parent, int position, T t);

    /** Shows the current data in flow, again asking getView for every tag. */
    public void freshData(FlowLayout<T> flow) {
        for (int i = 0; i < getCount(); i++) {
            flow.putTagView(i, getView(flow, i, getItem(i)));
        }
        while (flow.getChildCount() > getCount()) {
            flow.removeViewAt(getCount());
        }
    }
}
