/*
 * Contact record with avatar, names and add time, plus accessors for a shortened time and a masked
 * user name.
 */
package com.ixnetor.smyc.entity;

public class Kefu {

    public String avatar;//用户头像
    public String id;
    public String user_name;
    public String nick_name;
    public String add_time;

    public String getAddTime() {
        // Keeps the first ten characters; a shorter non-null value throws
        // StringIndexOutOfBoundsException.
        if (add_time != null) {
            return add_time.substring(0, 10);
        }

        return add_time;
    }

    public String getUsername() {
        // Same mask as Fans.getMobile, e.g. 13812345678 gives 138****5678.
        if (user_name != null && user_name.length() > 7) {
            return user_name.substring(0, 3) + "****" + user_name.substring(7);
        }
        return user_name;
    }
}
