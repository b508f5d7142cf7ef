package com.ixnetor.smyc.entity;

/**
 * 配送点
 */

public class PeiSong {
    public String id;
    public String title; //"快件名称 url参数用这个",
    public String remark;// "不错的快递",
    public String update_time; //"快递信息操作时间",
    /**
     * is_lock is an int flag rather than a boolean.
     */
    public int is_lock; //"是否锁定",
    public String express_code;
    public String website;//": "http://www.zto.cn/",  #选填
    public double express_fee; //": 2000.00
}
