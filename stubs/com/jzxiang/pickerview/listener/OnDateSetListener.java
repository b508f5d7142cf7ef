/*
 * Stand-in for com.jzxiang.pickerview's result listener, which no registry serves: only the members the app calls.
 */
package com.jzxiang.pickerview.listener;

import com.jzxiang.pickerview.TimePickerDialog;

/** Gets the picked time, in milliseconds. */
public interface OnDateSetListener {
    void onDateSet(TimePickerDialog timePickerView, long millseconds);
}
