/*
 * Stand-in for net.cachapa's ExpandableLayout, which no registry serves: only the members the app calls.
 * Starts collapsed; collapsed, it measures zero high, so its children are hidden; expanded, it is a FrameLayout.
 */
package net.cachapa.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ExpandableLayout extends FrameLayout {
    private boolean mExpanded;

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    public void expand() {
        mExpanded = true;
        requestLayout();
    }

    public void collapse() {
        mExpanded = false;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!mExpanded) {
            setMeasuredDimension(getMeasuredWidth(), 0);
        }
    }
}
