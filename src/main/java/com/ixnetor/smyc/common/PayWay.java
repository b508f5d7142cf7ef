/*
 * Payment constants: integer way codes 2, 3 and 5, gateway type strings and the PAYMENT action
 * name.
 */
package com.ixnetor.smyc.common;

public class PayWay {
    public static final int PAY_WAY_YE = 2;
    public static final int PAY_WAY_ALI = 3;
    public static final int PAY_WAY_WX = 5;
    public static String paymentTypeAli = "alipay";
    public static String paymentTypeWX = "weixin";

    public static String action_payment = "PAYMENT";
}
