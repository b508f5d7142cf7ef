/*
 * Purchase code result: buy_no, a numeric payable_price and a count string.
 */
package com.ixnetor.smyc.entity;

/**
 * 获取购买码
 */

public class ShopBuy {
    public String buy_no;
    public double payable_price;
    public String count;
}
