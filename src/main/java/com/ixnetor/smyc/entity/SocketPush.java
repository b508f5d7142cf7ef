package com.ixnetor.smyc.entity;

/**
 * 长连接推送, parsed by fastjson from the text after "OPEN:", "QUIT:" or the first '{'.
 */

public class SocketPush {
    public String SessionID;
    public int SocketType;
    public int NoticeType;
    public Body MessageBody;

    public static class Body {
        public int id;
        public String Title;
        public String Text;

        public String getTitle() {
            return Title;
        }

        public String getText() {
            return Text;
        }
    }
}
