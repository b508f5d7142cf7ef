/*
 * Turns dates into text: one method formats epoch milliseconds, and the others trim or patch
 * date-time strings that use a T separator.
 */
package com.ixnetor.smyc.utils;

import java.text.SimpleDateFormat;

public class DateUtils {

    /**
     * 日期转yyyy-MM-dd
     */
    public static String getYMD(long millis) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return dateFormat.format(millis);
    }

    /**
     * 时间转yyyy-MM-dd
     */
    public static String getYMD(String date) {
        // Strings of 10 or more characters keep their first ten; shorter strings and null come
        // back unchanged.
        if (date != null && date.length() > 9) {
            return date.substring(0, 10);
        }
        return date;
    }

    /**
     * 时间转yyyy-MM-dd HH:mm
     */
    public static String getYMDhm(String date) {
        // Strings of at least 16 characters are cut to date, hour and minute, with the T separator
        // turned into a space.
        if (date != null && date.length() > 15) {
            return date.substring(0, 16).replace('T', ' ');
        }
        return date;
    }

    /**
     * 时间转yyyy-MM-dd HH:mm:ss
     */
    public static String getYMDhms(String date) {
        if (date == null) return null;
        return date.replace('T', ' ');
    }
}
