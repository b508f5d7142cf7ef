/*
 * Adds nothing to AppCompatRadioButton. Both constructors pass straight through, and the second
 * lets layouts inflate it with their attributes.
 */
package com.ixnetor.smyc.weiget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * The bottom bar's home button.
 */
public class MyRadioButton extends AppCompatRadioButton {

    public MyRadioButton(Context context) {
        super(context);
    }

    public MyRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
