/*
 * Lets a list wrap its items up to a height cap. setMaxHeight stores the cap in pixels and asks
 * for a new layout, and onMeasure then measures against the cap.
 */
package com.ixnetor.smyc.weiget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that grows with its items up to a maximum height, and scrolls past it.
 */
public class MyRecyclerView extends RecyclerView {
    private int mMaxHeight;

    public MyRecyclerView(Context context) {
        super(context);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxHeight(int maxHeight) {
        mMaxHeight = maxHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Zero, the initial value, keeps the parent's spec. Otherwise the parent's spec is
        // replaced by AT_MOST the cap: with a 600 px cap, 800 px of items measure 600 and scroll,
        // while 300 px measure 300.
        if (mMaxHeight > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
