/*
 * Parses and formats numbers for display; isNumber guards both parsers so text that does not match
 * yields 0 rather than an exception, and the formatters drop extra decimals instead of rounding to
 * nearest.
 */
package com.ixnetor.smyc.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.regex.Pattern;

public class NumberUtils {

    /**
     * Compiled on first use; accepts unsigned digits with at most one dot, so "1.5" and "3." pass
     * while "-1" and ".5" fail.
     */
    private static Pattern mPattern;
    public static boolean isNumber(String text) {
        if (text != null) {
            if (mPattern == null) mPattern = Pattern.compile("[\\d]+[.]?[\\d]*");

            return mPattern.matcher(text.trim()).matches();
        }

        return false;
    }

    public static double getFormatDoubleNum(double number, int spot) {
        String num = Double.toString(number);
        if (num.contains("E")) num = BigDecimal.valueOf(number).toPlainString();

        int index = num.indexOf(".");
        // Cuts the string rather than rounding: 3.14159 with spot 2 keeps "3.14", and negatives
        // therefore move toward zero.
        if (num.contains(".") && num.substring(index).length() > spot + 1) {
            return Double.parseDouble(num.substring(0, index + spot + 1));
        }

        return number;
    }

    public static String getFormatNum2(double number, int spot) {
        StringBuilder strPot = new StringBuilder(".");
        for (int i = 0; i < spot; i++) strPot.append("#");

        // For spot 2 the pattern is "#.##", so trailing zeros vanish: 2.567 gives "2.56" and
        // -2.561 gives "-2.57".
        DecimalFormat df = new DecimalFormat("#" + strPot);
        //向负无穷方向舍入
        df.setRoundingMode(RoundingMode.FLOOR);

        return df.format(number);
    }

    /**
     * 转换成以万为单位，保留小数点两位。如果保留的小数为0，那么就不显示小数点
     */
    public static String getFormatCount(long count) {
        if (count < 10000) return Long.toString(count);

        float fcount = count * 1.0f / 10000;
        String strCount = String.format(Locale.getDefault(), "%.2f", fcount);
        int index = strCount.indexOf(DecimalFormatSymbols.getInstance(Locale.getDefault()).getDecimalSeparator());
        // 20000 formats as "2.00", whose zero fraction is dropped to give "2万", while 12345 keeps
        // "1.23万".
        if (Integer.parseInt(strCount.substring(index + 1)) == 0)
            strCount = strCount.substring(0, index);

        return strCount + "万";
    }

    public static double getNumber(String text) {
        if (isNumber(text)) {
            return Double.parseDouble(text);
        }

        return 0;
    }

    public static int getIntNumber(String text) {
        if (isNumber(text)) {
            return (int) Double.parseDouble(text);
        }

        return 0;
    }
}
