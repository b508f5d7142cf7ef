/*
 * Treats any view that carries a non-null tag as sticky, and reports a fixed sticky view type.
 */
package me.free.sticky;

import android.view.View;

public class ExampleStickyView implements StickyView {

    @Override
    public boolean isStickyView(View view) {
        return view.getTag() != null;
    }

    @Override
    public int getStickViewType() {
        return 2;
    }
}
