/*
 * Decides whether verName is newer than appVerName. A higher verCode wins outright; otherwise both
 * names must be 2 to 7 dot-separated numbers and are compared segment by segment as integers.
 */
package com.ixnetor.smyc.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 版本号比较工具
 * 支持由2到7段数字组成、以点分隔的版本号，如 xx.xx, xx.xx.xx, xx.xx.xx.xx
 */

public class Utils {

    public static boolean findVersion(String appVerName, String verName) {
        return findVersion(0, 0, appVerName, verName);
    }

    public static boolean findVersion(long appVerCode, long verCode, String appVerName, String verName) {
        if (verCode > appVerCode) return true;

        //创建需要匹配的字符串，然后再把它添入字符正则缓冲区
        StringBuffer sb = new StringBuffer();
        // Builds alternatives from 7 segments down to 2, so a single number like "5" fails and the
        // method returns false.
        for (int count = 6; count > 0; count--) {
            sb.append("(");
            for (int i = 0; i < count; i++) {
                sb.append("\\d+[.]");
            }
            sb.append("\\d+");
            sb.append(")");
            if (count > 1) {
                sb.append("|");
            }
        }
        //new出正则类
        Pattern pattern = Pattern.compile(sb.toString());

        Matcher matcher = pattern.matcher(appVerName);
        Matcher matcher2 = pattern.matcher(verName);
        if (!matcher.matches()) return false;
        if (!matcher2.matches()) return false;

        String[] num = appVerName.split("[.]");
        String[] cur = verName.split("[.]");

        for (int i = 0; i < cur.length; i++) {
            if (i < num.length) {
                // "1.2.10" beats "1.2.3" at the third segment. Extra segments in verName count
                // only if greater than zero, so "1.2.0" is not newer than "1.2".
                if (Integer.parseInt(cur[i]) > Integer.parseInt(num[i])) return true;
                if (Integer.parseInt(cur[i]) < Integer.parseInt(num[i])) return false;
            } else {
                if (Integer.parseInt(cur[i]) > 0) return true;
            }
        }

        return false;
    }
}
