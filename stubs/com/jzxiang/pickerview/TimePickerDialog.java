/*
 * Stand-in for com.jzxiang.pickerview's TimePickerDialog, which no registry serves: only the members the app calls.
 * A dialog with year, month and day wheels kept between the minimum and maximum; confirming hands back the picked
 * day (at the time of day that the picker started with) to the callback.
 */
package com.jzxiang.pickerview;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

public class TimePickerDialog extends DialogFragment {
    private String mTitle;
    private int mThemeColor;
    private long mMin;
    private long mMax = Long.MAX_VALUE;
    private OnDateSetListener mCallBack;
    /**
     * Each new dialog starts at the moment it is created, clamped to the bounds when shown. The
     * library's builder can also set the first time shown with setCurrentMillseconds, but this
     * stub has no such member.
     */
    private final Calendar mPicked = Calendar.getInstance();
    private NumberPicker mYear, mMonth, mDay;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        mYear = addWheel(layout);
        mMonth = addWheel(layout);
        mDay = addWheel(layout);
        show(mPicked.getTimeInMillis());
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setTitle(mTitle)
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, which) -> {
                    if (mCallBack != null) {
                        mCallBack.onDateSet(this, mPicked.getTimeInMillis());
                    }
                })
                .create();
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(mThemeColor));
        return dialog;
    }

    private NumberPicker addWheel(LinearLayout layout) {
        NumberPicker wheel = new NumberPicker(getContext());
        wheel.setOnValueChangedListener((picker, oldVal, newVal) -> onWheel());
        layout.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /** Reads the wheels, keeping the day within its month. */
    private void onWheel() {
        Calendar c = (Calendar) mPicked.clone();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.YEAR, mYear.getValue());
        c.set(Calendar.MONTH, mMonth.getValue() - 1);
        c.set(Calendar.DAY_OF_MONTH, Math.min(mDay.getValue(), c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        show(c.getTimeInMillis());
    }

    /** Picks millis, kept between the bounds, and sets each wheel's range and value to it. */
    private void show(long millis) {
        mPicked.setTimeInMillis(Math.max(mMin, Math.min(mMax, millis)));
        Calendar min = Calendar.getInstance();
        min.setTimeInMillis(mMin);
        Calendar max = Calendar.getInstance();
        max.setTimeInMillis(mMax);
        int year = mPicked.get(Calendar.YEAR);
        int month = mPicked.get(Calendar.MONTH) + 1;
        boolean minYear = year == min.get(Calendar.YEAR), maxYear = year == max.get(Calendar.YEAR);
        boolean minMonth = minYear && month == min.get(Calendar.MONTH) + 1;
        boolean maxMonth = maxYear && month == max.get(Calendar.MONTH) + 1;
        setWheel(mYear, min.get(Calendar.YEAR), max.get(Calendar.YEAR), year);
        setWheel(mMonth, minYear ? min.get(Calendar.MONTH) + 1 : 1, maxYear ? max.get(Calendar.MONTH) + 1 : 12, month);
        setWheel(mDay, minMonth ? min.get(Calendar.DAY_OF_MONTH) : 1,
                maxMonth ? max.get(Calendar.DAY_OF_MONTH) : mPicked.getActualMaximum(Calendar.DAY_OF_MONTH),
                mPicked.get(Calendar.DAY_OF_MONTH));
    }

    private static void setWheel(NumberPicker wheel, int from, int to, int value) {
        wheel.setMinValue(from);
        wheel.setMaxValue(to);
        wheel.setValue(value);
    }

    public static class Builder {
        private final TimePickerDialog mDialog = new TimePickerDialog();

        public Builder setType(Type type) {
            // YEAR_MONTH_DAY, the only type, is what the dialog shows
            return this;
        }

        public Builder setTitleStringId(String title) {
            mDialog.mTitle = title;
            return this;
        }

        public Builder setThemeColor(int color) {
            mDialog.mThemeColor = color;
            return this;
        }

        public Builder setMinMillseconds(long millseconds) {
            mDialog.mMin = millseconds;
            return this;
        }

        public Builder setMaxMillseconds(long millseconds) {
            mDialog.mMax = millseconds;
            return this;
        }

        public Builder setCallBack(OnDateSetListener callBack) {
            mDialog.mCallBack = callBack;
            return this;
        }

        public TimePickerDialog build() {
            return mDialog;
        }
    }
}
