package com.ixnetor.smyc.entity;

/**
 * 消息
 */

public class Message {
    /**
     * id : 5
     * title :
     * content :
     * update_time : 0
     */

    public String id;
    public String title;
    public String content;
    /**
     * update_time is kept as a string; the sample value is 0.
     */
    public String update_time;
}
