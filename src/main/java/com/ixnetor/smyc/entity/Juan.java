package com.ixnetor.smyc.entity;

/**
 * The coupon amount and all its times are kept as raw strings.
 */
public class Juan {

    public String id;
    public String user_id;
    public String coupon_id;
    public String price; //券的金额
    public String get_time; //领取时间
    public String use_time; //使用时间
    public String start_time; //有效起始时间
    public String end_time; //有效结束时间
    public String action; //生成方式
    public int status; //使用状态 0未使用1已使用 2已过期
}
