package com.ixnetor.smyc.entity;

/**
 * 注册返回
 */
public class RegResult {

    /**
     * id : 10
     * user_name : 自己设置的昵称
     */

    public String id;
    /**
     * Per the sample, holds the nickname the user chose.
     */
    public String user_name;
}
