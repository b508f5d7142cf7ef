/*
 * Payment details for a recharge, with payable_amount kept as a decimal string.
 */
package com.ixnetor.smyc.entity;

/**
 * 支付信息
 */
public class PayInfo {
    /**
     * recharge_no : 820150500000020
     * trade_no : JSAPI310000/820150500000020
     * payable_amount : 20.0000
     */
    public String recharge_no;
    public String trade_no;
    public String payable_amount;
}
