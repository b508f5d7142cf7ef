/*
 * Record linking a works item to a publisher and a user, each with id, name, nickname and avatar,
 * plus likes, an is_likes flag, timestamps and a row number.
 */
package com.ixnetor.smyc.entity;

public class Collect2 {

    public int row_number;
    public String id;
    public String works_id;
    public String title;
    public String img_url;
    public String link_url;
    public long likes;
    public int publisher_id;
    public String publisher_name;
    public String publisher_avatar;
    public String update_time;
    public String add_time;
    public int is_likes;
    public int user_id;
    public String user_name;
    public String user_nick;
    public String user_avatar;
    public String publisher_nick;
}
