package com.ixnetor.smyc.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixnetor.smyc.App;
import com.ixnetor.smyc.R;

/**
 * Inflating, showing and hiding views, compound drawables and popups.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    public static View inflate(int layout) {
        return inflate(layout, App.get());
    }

    public static View inflate(int layout, Context context) {
        return LayoutInflater.from(context).inflate(layout, null);
    }

    public static View inflate(int layout, ViewGroup parent, boolean attach) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, parent, attach);
    }

    /**
     * The empty-list view with its default tip.
     */
    public static View inflateEmpty() {
        return inflate(R.layout.layout_empty_data);
    }

    /**
     * The empty-list view showing the given tip.
     */
    public static View inflateEmpty(String tip) {
        View view = inflateEmpty();
        ((TextView) view.findViewById(R.id.tv_tip)).setText(tip);
        return view;
    }

    /**
     * Shows the view when visible is true, else hides it (GONE). Returns visible, so a caller can
     * fill the view in the same test. A null view is skipped.
     */
    public static boolean setViewVisible(View view, boolean visible) {
        if (view != null) view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return visible;
    }

    public static void setViewVisible(boolean visible, View... views) {
        for (View view : views) {
            setViewVisible(view, visible);
        }
    }

    /**
     * Puts the drawable at its own size on one side of the text: 0 left, 1 top, 2 right, 3 bottom.
     */
    public static void addDrawable(TextView tv, int res, int side) {
        Drawable d = ContextCompat.getDrawable(tv.getContext(), res);
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        setDrawable(tv, d, side);
    }

    /**
     * As addDrawable(tv, res, side), with the drawable sized wDp by hDp.
     */
    public static void addDrawable(TextView tv, int res, int side, int wDp, int hDp) {
        Drawable d = ContextCompat.getDrawable(tv.getContext(), res);
        d.setBounds(0, 0, UnitUtils.dp2px(wDp), UnitUtils.dp2px(hDp));
        setDrawable(tv, d, side);
    }

    private static void setDrawable(TextView tv, Drawable d, int side) {
        Drawable[] ds = new Drawable[4];
        ds[side] = d;
        tv.setCompoundDrawables(ds[0], ds[1], ds[2], ds[3]);
    }

    /**
     * A focusable popup holding the view, closed by a touch outside it.
     */
    public static PopupWindow getPopupWindow(View view, int w, int h) {
        PopupWindow window = new PopupWindow(view, w, h, true);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setOutsideTouchable(true);
        return window;
    }
}
