package com.ixnetor.smyc.mvp;

/**
 * Order counts and account totals; income is the only non-integer field.
 */
public class OrderTotal {
    /**
     * pes : 全部订单总额
     * p1e1s1 : 待付款订单数
     * p2e1s2 : 待发货订单数
     * p2e2s2 : 待收货订单数
     * p2e2s3 : 待评价订单数
     * teamNum : 我的团队数量
     * income : 我的总收入
     * orderNum : 全部订单总数
     */

    public int pes;
    public int p1e1s1;
    public int p2e1s2;
    public int p2e2s2;
    public int p2e2s3;
    public int teamNum;
    public float income;
    public int orderNum;
}
