/*
 * Income and expense record with amounts as strings except two doubles, trade, order and serial
 * numbers, and the account and bound account names.
 */
package com.ixnetor.smyc.entity;

public class IncomeOut {

    public String id;
    public String icon_url;
    public String img_url;
    public String title;
    public String consumer_name;
    public String group_name;
    public String expense;
    public String income;
    public String fund;
    public double to_income;
    public double to_balance;
    public String remark;
    public String summary;
    public String doctor;
    public String add_time;
    public String cause;
    public String proposal;

    public String payable_amount;
    public String balance;
    public String trade_no;
    public String order_no;
    public String serial_no;
    public String user_name;//登录帐号
    public String to_user_name;//被绑定登录帐号
    public String rebate_name;
}
