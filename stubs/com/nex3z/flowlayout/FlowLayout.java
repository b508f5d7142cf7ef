/*
 * Stand-in for com.nex3z's FlowLayout (with tags from an adapter), which no registry serves: only the members
 * the app calls. It wraps its children as the com.zhy flow layout stand-in does.
 */
package com.nex3z.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class FlowLayout<T> extends com.zhy.view.flowlayout.FlowLayout {
    private TagAdapter<T> mAdapter;
    private OnTagClickListener<T> mTagClickListener;

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagAdapter<T> getAdapter() {
        return mAdapter;
    }

    public void setAdapter(TagAdapter<T> adapter) {
        mAdapter = adapter;
        removeAllViews();
        adapter.freshData(this);
    }

    public void setTagViewClickListener(OnTagClickListener<T> listener) {
        mTagClickListener = listener;
    }

    /** Puts view at position, unless it is there already, and reports its taps. */
    void putTagView(int position, View view) {
        if (getChildAt(position) == view) {
            return;
        }
        if (position < getChildCount()) {
            removeViewAt(position);
        }
        addView(view, position);
        view.setOnClickListener(v -> {
            if (mTagClickListener != null) {
                mTagClickListener.onTagClick(v, position, mAdapter);
            }
        });
    }

    public interface OnTagClickListener<T> {
        void onTagClick(View view, int position, TagAdapter<T> adapter);
    }
}
