package com.ixnetor.smyc.utils;

import com.ixnetor.smyc.App;

/**
 * Screen size in pixels, from the application's display metrics.
 */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static int getScreenWidth() {
        return App.get().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return App.get().getResources().getDisplayMetrics().heightPixels;
    }
}
