/*
 * Reserves space under each qualifying item in getItemOffsets and paints the line into that gap in
 * onDraw; both ask hasDivider, so painted rows and reserved gaps agree.
 */
package com.ixnetor.smyc.base.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A line of the given height and colour below each item of a vertical list, inset by padding on
 * both sides. The last item gets one only after setDrawLastItemDivider(true).
 */
public class ItemDividerDecoration2 extends RecyclerView.ItemDecoration {
    private final int mPadding;
    private final int mHeight;
    private final Paint mPaint = new Paint();
    private boolean mDrawLast;

    /**
     * context is not read; padding and height are in pixels.
     */
    public ItemDividerDecoration2(Context context, int padding, int height, int color) {
        mPadding = padding;
        mHeight = height;
        mPaint.setColor(color);
    }

    public void setDrawLastItemDivider(boolean drawLast) {
        mDrawLast = drawLast;
    }

    private boolean hasDivider(View child, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(child);
        // NO_POSITION covers a child being removed; otherwise every item but the last qualifies,
        // e.g. with 5 items positions 0 to 3, unless mDrawLast is set.
        return position != RecyclerView.NO_POSITION && (mDrawLast || position < state.getItemCount() - 1);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only the bottom inset is set; the other sides stay zero.
        outRect.set(0, 0, 0, hasDivider(view, parent, state) ? mHeight : 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft() + mPadding;
        int right = parent.getWidth() - parent.getPaddingRight() - mPadding;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent, state)) continue;
            // Starts below the child's bottom margin so the line fills the gap that getItemOffsets
            // added.
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            c.drawRect(left, top, right, top + mHeight, mPaint);
        }
    }
}
