/*
 * Shows toasts through one lazily created shared android.widget.Toast, so a new message replaces
 * the text and duration of the current one instead of queuing another. Null text is ignored.
 */
package com.ixnetor.smyc.utils;

import android.view.Gravity;

import com.ixnetor.smyc.App;

/**
 *  Toast显示工具类
 */

public final class Toast{

    private static android.widget.Toast mToast;

    static int offsetY;

    public static void showErr(CharSequence text) {
        // Prefixes the text with "error: " and shows it as a short toast at the bottom.
        show("error: " + text);
    }

    /**
     * 显示短时toast, 显示的时间为2秒左右
     */
    public static void show(CharSequence text) {
        show(text, android.widget.Toast.LENGTH_SHORT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    /**
     * 显示长的toast，显示的长度为3.5秒左右
     */
    public static void showLong(CharSequence text) {
        show(text, android.widget.Toast.LENGTH_LONG, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    public static void show(CharSequence text, int duration) {
        show(text, duration, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    public static void showAtCenter(CharSequence text) {
        show(text, android.widget.Toast.LENGTH_SHORT, Gravity.CENTER);
    }

    public static void showAtCenter(CharSequence text, int duration) {
        show(text, duration, Gravity.CENTER);
    }

    private static void show(CharSequence text, int duration, int gravity) {
        if (text != null) {
            if (mToast == null) {
                mToast = android.widget.Toast.makeText(App.get(), text, duration);
                // Measured once, when the toast is first made; bottom placements sit 64dp from the
                // edge, while Gravity.CENTER uses no vertical offset.
                offsetY = UnitUtils.dp2px(64);
            }else {
                mToast.setText(text);
                mToast.setDuration(duration);
            }
            mToast.setGravity(gravity, mToast.getXOffset(), gravity == Gravity.CENTER ? 0 : offsetY);
            mToast.show();
        }
    }

}
