package me.free.sticky;

import android.view.View;

/**
 * Tells which item views of a list stick to its top.
 */
public interface StickyView {

    boolean isStickyView(View view);

    int getStickViewType();
}
