/*
 * Shared string keys; KefuDialog uses CHAT_INFO and GOODS_INFO as the Intent extra names that
 * carry a ChatInfo and a goods summary into ChatActivity.
 */
package com.ixnetor.smyc.tim.utils;

/**
 * 常量
 */
public class Constants {

    public static final String LOGOUT = "logout";
    public static final String ACCOUNT = "account";
    public static final String PWD = "password";
    public static final String AUTO_LOGIN = "auto_login";

    public static final String ICON_URL = "icon_url";
    public static final String ROOM = "room";
    /**
     * 聊天传递参数的key
     */
    public static final String CHAT_INFO = "chatInfo";
    public static final String USERINFO = "userInfo";
    public static final String GOODS_INFO = "goodsInfo";

}
