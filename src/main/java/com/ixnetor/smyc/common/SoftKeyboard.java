package com.ixnetor.smyc.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Shows and hides the soft keyboard, and tells when it opens or closes on a screen.
 */
public class SoftKeyboard {

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide();
    }

    public static void showKeyboard(EditText editText, Context context) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void closeKeybord(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Watches the visible height of the activity's window: a drop of more than a fifth of the
     * screen is the keyboard opening, and the height coming back is the keyboard closing.
     */
    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        View root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new android.view.ViewTreeObserver.OnGlobalLayoutListener() {
            private int shownHeight;

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                root.getWindowVisibleDisplayFrame(r);
                int covered = root.getHeight() - r.bottom;
                boolean shown = covered > root.getHeight() / 5;
                if (shown && covered != shownHeight) {
                    shownHeight = covered;
                    listener.keyBoardShow(covered);
                } else if (!shown && shownHeight != 0) {
                    shownHeight = 0;
                    listener.keyBoardHide();
                }
            }
        });
    }
}
