package com.ixnetor.smyc.entity;

public class PayRecord {


    /**
     * id : 23
     * consumer_id :
     * consumer_name :
     * previous : 0.0
     * income : 0.0000
     * expense : 0.1000
     * balance : 0.0
     * fund : 1
     * platform : 1
     * payment : 1
     * serial_no :
     * user_id : 833
     * user_name :
     * add_time : 2016-11-21 13:13:56
     * remark : 精灵大冒险|充值0.1元
     */

    public String id;
    public String consumer_id;
    public String consumer_name;
    /**
     * Money fields are strings of mixed precision (0.0 beside 0.1000), so parse them before
     * comparing or summing. fund, platform and payment are codes held as strings.
     */
    public String previous;
    public String income;
    public String expense;
    public String balance;
    public String fund;
    public String platform;
    public String payment;
    public String serial_no;
    public String user_id;
    public String user_name;
    public String add_time;
    public String remark;
}
