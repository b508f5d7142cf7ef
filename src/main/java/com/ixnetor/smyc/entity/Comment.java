/*
 * Comment record with author details, text, an optional reply and its time, a score, a like count
 * and the viewer's like flag.
 */
package com.ixnetor.smyc.entity;

public class Comment {

    public String id;
    public String article_id;
    public String user_id;
    public String user_name;
    public String user_nick;
    public String user_avatar;
    public int is_reply;
    public String reply_content;
    public String content;
    public String add_time;
    public String reply_time;
    public String avatar;
    public String nick_name;
    public int score;
    public long likes;//点赞数
    public int is_likes;//是否已点赞，1：是，0：否
}
