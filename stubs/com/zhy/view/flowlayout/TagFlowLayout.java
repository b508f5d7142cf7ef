/*
 * Stand-in for com.zhy flowlayout's TagFlowLayout, which no registry serves: only the members the app calls.
 * Shows an adapter's tags in a flow layout; a tap selects a tag and deselects the one selected before
 * (one choice, as every caller uses it), a tap on the selected tag deselects it. A selected tag's view
 * is in the selected (and, if Checkable, checked) state.
 */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {
    private TagAdapter mAdapter;
    private final Set<Integer> mSelected = new HashSet<>();
    private OnSelectListener mOnSelectListener;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        mAdapter = adapter;
        mSelected.clear();
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(this, i, adapter.getItem(i));
            final int position = i;
            view.setOnClickListener(v -> toggle(position));
            addView(view);
            setState(view, false);
        }
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mOnSelectListener = listener;
    }

    private void toggle(int position) {
        if (mSelected.remove(position)) {
            setState(getChildAt(position), false);
            mAdapter.unSelected(position, getChildAt(position));
        } else {
            for (Integer old : new HashSet<>(mSelected)) {
                mSelected.remove(old);
                setState(getChildAt(old), false);
                mAdapter.unSelected(old, getChildAt(old));
            }
            mSelected.add(position);
            setState(getChildAt(position), true);
            mAdapter.onSelected(position, getChildAt(position));
        }
        if (mOnSelectListener != null) {
            mOnSelectListener.onSelected(new HashSet<>(mSelected));
        }
    }

    private static void setState(View view, boolean selected) {
        view.setSelected(selected);
        if (view instanceof Checkable) {
            ((Checkable) view).setChecked(selected);
        }
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }
}
