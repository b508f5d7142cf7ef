package com.ixnetor.smyc.utils;

import android.widget.TextView;

/**
 * Empty means null or no characters. The TextView forms also take EditText and
 * AutoCompleteTextView, and read their current text.
 */
public final class TextUtils {
    private TextUtils() {
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isEmpty(TextView view) {
        return view.getText() == null || view.getText().length() == 0;
    }

    public static boolean hasText(String str) {
        return !isEmpty(str);
    }

    public static boolean hasText(TextView view) {
        return !isEmpty(view);
    }
}
