/*
 * Stand-in for the banner library of cn.qssq666, which no registry serves: only the members the app calls.
 */
package cn.qssq666.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class Banner extends FrameLayout {

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** An item that a banner pages. */
    public interface IImgInfo {
        String getBannerTitle();
    }

    /** An item with a title, filled from JSON by the app's entities. */
    public static class ImageInfo implements IImgInfo {
        public String title;

        public String getTitle() {
            return title;
        }

        @Override
        public String getBannerTitle() {
            return title;
        }
    }
}
