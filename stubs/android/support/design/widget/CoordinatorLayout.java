/*
 * Stand-in for the Support Library's CoordinatorLayout, which the refresh layout (compiled against the Support
 * Library) checks its parents against. The app uses none; a plain layout lets those checks run.
 */
package android.support.design.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class CoordinatorLayout extends FrameLayout {
    public CoordinatorLayout(Context context) {
        super(context);
    }
}
