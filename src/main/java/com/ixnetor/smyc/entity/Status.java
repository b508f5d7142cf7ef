package com.ixnetor.smyc.entity;

/**
 * 0 未发布 1审核中 2审核失败 3审核通过
 */
public class Status {
    /**
     * is_publish : 0
     * is_audit : 0
     * is_buy : 0
     * is_confirm : 0
     */

    public int is_publish; //审核
    public int is_audit;//审核内容
    public int is_buy;//回扣状态
    public int is_confirm; //城市合伙人
}
