package com.ixnetor.smyc.entity;

/**
 * 参数
 */

public class Param {
    /**
     * name : 区域
     * number : 1001
     * back : #8cc152
     * front : #ffffff
     * flag : 1
     * uid : 10
     */

    public String name;
    public String number;
    /**
     * back and front hold colour strings such as #8cc152, left unparsed.
     */
    public String back;
    public String front;
    public int flag;
    public String uid;
}
