/*
 * Tracking result: getStateTxt maps the string state code to a label, and each Entity in data
 * splits its ftime into date and time parts.
 */
package com.ixnetor.smyc.entity;

import java.util.List;

/**
 * 快递
 */
public class Wuliu {


    /**
     * result : true
     * message : ok
     * status : 200
     * ischeck : 1
     * state : 3
     * com : youzhengguonei
     * nu :
     * data : [{"ftime":"2016-07-06 16:01:54","time":"06-07 16:01","context":"已签收,感谢使用邮政快递,期待再次为您服务"},{"ftime":"2016-07-06 12:37:20","time":"06-07 12:37","context":"广州中转部已发出下一站湛江"}]
     */

    public boolean result;
    public String message;
    public String status;
    public String ischeck;
    public String state;
    public String com;
    public String nu;
    public List<Entity> data;

    public static class Entity {

        public String time;
        public String ftime;
        public String context;

        /**
         * Returns the part before the first space, so "A B" gives "A". A null ftime gives null.
         */
        public String getDate() {
            return ftime != null ? ftime.split(" ")[0] : null;
        }

        /**
         * Returns the second space-separated part. An ftime with no space makes index 1 throw
         * ArrayIndexOutOfBoundsException.
         */
        public String getTime() {
            return ftime != null ? ftime.split(" ")[1] : null;
        }
    }


    /**
     * Codes "0" through "7" get labels, and any other code falls through to 已揽件. A null state
     * makes the string switch throw NullPointerException.
     */
    public String getStateTxt() {
        switch (state) {
            case "0":
                return "快件在运输途中";
            case "1":
                return "快件已揽收";
            case "2":
                return "快件存在疑难";
            case "3":
                return "快件已被签收";
            case "4":
                return "快件已被退签";
            case "5":
                return "快件正在派件中";
            case "6":
                return "快件已被退回";
            case "7":
                return "快件在转投";
        }
        return "已揽件";
    }

}
