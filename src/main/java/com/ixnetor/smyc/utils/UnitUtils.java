/*
 * Converts between dp, sp and pixels using the display metrics from App.get(); the int overloads
 * call the float ones and truncate the result.
 */
package com.ixnetor.smyc.utils;

import android.util.TypedValue;

import com.ixnetor.smyc.App;

/**
 * 各种单位转换工具类
 *
 */
public final class UnitUtils {
    private UnitUtils() {
    }

    public static int dp2px(int dp) {
        return (int) dp2px(dp * 1.0F);
    }

    public static int sp2px(int sp) {
        return (int) sp2px(sp * 1.0F);
    }

    public static int px2dp(int px) {
        return (int) px2dp(px * 1.0F);
    }

    public static float dp2px(float dp) {
        return applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp);
    }

    public static float sp2px(float sp) {
        return applyDimension(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    private static float applyDimension(int unit, float value) {
        return TypedValue.applyDimension(unit, value, App.get().getResources().getDisplayMetrics());
    }

    public static float px2dp(float px) {
        // The added 0.5 makes the int overload round to nearest: 101 px at density 2 gives 51, not
        // 50.
        return px / App.get().getResources().getDisplayMetrics().density + 0.5F;
    }

}
