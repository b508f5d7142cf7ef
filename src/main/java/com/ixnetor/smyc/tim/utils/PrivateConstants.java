/*
 * Compile-time holder for push settings: an app ID and key string plus a long business ID for each
 * of the MZ, VIVO and XM groups, an app ID and business ID for HW, a business ID for Google FCM,
 * and a Bugly app ID.
 */
package com.ixnetor.smyc.tim.utils;

/**
 * 私有常量
 */
public class PrivateConstants {
    public static final String MZ_PUSH_APPID = "";
    public static final String MZ_PUSH_APPKEY = "";
    public static final long MZ_PUSH_BUZID = 0L;
    public static final String VIVO_PUSH_APPKEY = "";
    public static final String VIVO_PUSH_APPID = "";
    public static final long VIVO_PUSH_BUZID = 0L;
    public static final String XM_PUSH_APPID = "";
    public static final String XM_PUSH_APPKEY = "";
    public static final long XM_PUSH_BUZID = 0L;
    public static final String HW_PUSH_APPID = "";
    public static final long HW_PUSH_BUZID = 0L;

    public static final long GOOGLE_FCM_PUSH_BUZID = 0L;

    public static final String BUGLY_APPID = "";
}
