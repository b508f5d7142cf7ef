/*
 * User relation record with follow and fans counts, company and profile details, and a masked
 * user_name from getMobile. Total pairs a float total with a list of these records; as a
 * non-static inner class it needs an enclosing Fans instance to be created.
 */
package com.ixnetor.smyc.entity;

import java.util.List;

public class Fans {

    public String id;
    public String user_id;
    public String user_name;
    public long fans;
    public long follow;
    public String img_url;
    public String link_url;
    public String company_id;
    public String company_name;
    public String add_time;
    public String update_time;
    public String user_nick;
    public String user_avatar;
    public String company_nick;
    public String company_avatar;
    public String summary;
    public String group_name;
    public String reg_time;
    public String payable_amount;
    public String avatar;
    public String nick_name;

    public String getMobile() {
        if (user_name == null) {
            return null;
        }
        // Over seven characters, keeps the first three and everything from index 7, e.g.
        // 13812345678 gives 138****5678; shorter names return unchanged.
        if (user_name.length() > 7) {
            return user_name.substring(0, 3) + "****" + user_name.substring(7);
        }else {
            return user_name;
        }
    }

    public class Total{
        public float total;
        public List<Fans> list;
    }
}
