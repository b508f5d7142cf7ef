/*
 * Stand-in for the Support Library's AppBarLayout, which the refresh layout (compiled against the Support Library)
 * looks for beside its content. The app uses none; a plain layout lets that lookup run.
 */
package android.support.design.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class AppBarLayout extends LinearLayout {
    public AppBarLayout(Context context) {
        super(context);
    }

    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
    }

    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }
}
