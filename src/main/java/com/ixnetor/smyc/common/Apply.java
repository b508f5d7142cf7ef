/*
 * Holds a shared static verification flag and the integer codes 1 to 4 for apply types.
 */
package com.ixnetor.smyc.common;

public class Apply {

    public static boolean isVerify;

    public static final int TYPE_DESIGN = 1;
    public static final int TYPE_SHOP = 2;
    public static final int TYPE_SHOP_ONLINE = 3;
    public static final int TYPE_PIN_PAI = 4;
}
