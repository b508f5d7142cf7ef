/*
 * Wraps QLog so that every level method prepends the fixed prefix PRE to the tag and forwards the
 * message unchanged, giving all these log lines one common tag prefix.
 */
package com.ixnetor.smyc.tim.utils;

import com.tencent.imsdk.log.QLog;

/**
 * demo log
 */
public class DemoLog extends QLog {
    private static final String PRE = "TUIKitDemo-";

    /**
     * For example, tag "Chat" becomes PRE followed by "Chat"; a null tag yields PRE + "null" by
     * Java string concatenation.
     */
    private static String mixTag(String tag) {
        return PRE + tag;
    }

    public static void v(String strTag, String strInfo) {
        QLog.v(mixTag(strTag), strInfo);
    }

    public static void d(String strTag, String strInfo) {
        QLog.d(mixTag(strTag), strInfo);
    }

    public static void i(String strTag, String strInfo) {
        QLog.i(mixTag(strTag), strInfo);
    }

    public static void w(String strTag, String strInfo) {
        QLog.w(mixTag(strTag), strInfo);
    }

    public static void e(String strTag, String strInfo) {
        QLog.e(mixTag(strTag), strInfo);
    }
}
