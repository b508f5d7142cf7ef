/*
 * Goods comment with score, album images, reply fields and a lock flag; getUserName gives a masked
 * display name.
 */
package com.ixnetor.smyc.entity;

import java.util.List;

public class GoodsComment {

    public int id;
    public int channel_id;
    public int article_id;
    public int user_id;
    public String user_name;
    public String user_ip;
    public int parent_id;
    public int topic_id;
    public int order_id;
    public int score;
    public List<String> albums;
    public String content;
    public String reply_content;
    public int is_reply;
    public int is_lock;
    public String add_time;
    public String update_time;
    public String avatar;
    public String getUserName() {
        // Null gives the fixed anonymous label; over ten characters keeps the first three and from
        // index 8 on, e.g. 13812345678 gives 138***678; otherwise the whole name gets ***
        // appended.
        if (user_name == null) {
            return "匿名用户";
        }
        if (user_name.length() > 10) {
            return user_name.substring(0, 3) + "***" + user_name.substring(8);
        } else {
            return user_name.substring(0) + "***";
        }
    }
}
