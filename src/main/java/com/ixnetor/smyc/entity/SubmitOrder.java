/*
 * Trade number and total of a created order, with the total kept as a string.
 */
package com.ixnetor.smyc.entity;

/**
 * 创建订单
 */

public class SubmitOrder {

    /**
     * trade_no : WX310998/828160501000021
     * total_amount : 0.10
     */

    public String trade_no;
    public String total_amount;

}
