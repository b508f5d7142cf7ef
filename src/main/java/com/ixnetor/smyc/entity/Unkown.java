package com.ixnetor.smyc.entity;

/**
 * 个人资料
 */

public class Unkown {
    /**
     * count : 2
     *
     * unkown:{
     "shop_ids": "1,5",
     "ids": "63,49",
     "count": "2"
     }
     * "shop_ids": "",
     "ids": "",
     "cart_ids": "2,1"
     * */
    public int count;
    /**
     * count is an int although the sample sends it quoted, as "2".
     */
    public String unk;
    public String unk2;
    public String unk3;
}
