/*
 * Counts down to an end time given as text. remainTime parses that time and splits the remaining
 * milliseconds into days, hours, minutes and seconds for the listener. On its first call it starts
 * one CountDownTimer, whose one-second ticks call remainTime again and recompute from the wall
 * clock. start does nothing while a timer exists; stop, or the timer finishing, clears it.
 */
package com.ixnetor.smyc.utils;

import android.os.CountDownTimer;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeHelper {

    private long overTime;
    private CountDownTimer downTimer;
    private SimpleDateFormat dateFormat;
    private OnDownListener listener;

    public TimeHelper() {
        dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
    }

    public TimeHelper(String pattern) {
        dateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
    }

    public void start(String endTime) {
        if (downTimer == null) {
            overTime = 0;
            remainTime(endTime);
        }
    }

    public void stop() {
        if (downTimer != null) {
            downTimer.cancel();
            downTimer = null;
        }
    }

    private void remainTime(String endTime) {
        try {
            long nowTime = System.currentTimeMillis();
            // Parsed once per start and cached, so each start reads its own end time.
            if (overTime == 0) overTime = dateFormat.parse(endTime).getTime();

            long remainTime = overTime - nowTime;
            // An end time that has already passed reports onFinish at once and starts no timer.
            if (remainTime <= 0) {
                if (listener != null) listener.onFinish();
                return;
            }

            long day, hour, min, s;
            // For 90,061,000 ms: day 1, hour 25 - 24 = 1, min 1501 - 1440 - 60 = 1, s 90061 -
            // 86400 - 3600 - 60 = 1; the leftover milliseconds are dropped.
            day = remainTime / (24 * 60 * 60 * 1000);
            hour = remainTime / (60 * 60 * 1000) - day * 24;
            min = remainTime / (60 * 1000) - day * 24 * 60 - hour * 60;
            s = remainTime / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60;

            startCountDown(endTime, day, hour, min, s);

            if (listener != null) listener.onDown(day, hour, min, s);

        } catch (Exception e) {
            // A parse failure, such as text not matching the pattern, is only printed, so the
            // listener hears nothing.
            e.printStackTrace();
        }
    }

    private void startCountDown(String endTime, long day, long hour, long min, long s) {
        if (downTimer == null) {
            // Rebuilt from whole seconds, so the timer lasts the remaining time minus its
            // sub-second part.
            long countDown = day * 24 * 60 * 60 + hour * 60 * 60 + min * 60 + s;
            countDown *= 1000;
            downTimer = new CountDownTimer(countDown, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    remainTime(endTime);
                }

                @Override
                public void onFinish() {
                    stop();
                    if (listener != null) listener.onFinish();
                }
            };
            downTimer.start();
        }
    }

    public void setListener(OnDownListener listener) {
        this.listener = listener;
    }

    public interface OnDownListener {
        void onDown(long day, long hour, long min, long s);

        void onFinish();
    }
}
