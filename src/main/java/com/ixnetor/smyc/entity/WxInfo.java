/*
 * Third-party login profile. getSex returns 男 for 1, 女 for 2 and null otherwise. oauthName is one
 * static value shared by all instances.
 */
package com.ixnetor.smyc.entity;

public class WxInfo {
    public String country;
    public String openid;
    public String unionid;
    public String nickname;

    public String province;
    public String city;
    public String headimgurl;
    public String language;

    public int errcode;
    public int sex;


    public static String oauthName = "weixin";

    public String getSex() {
        if (sex == 1) return "男";
        if (sex == 2) return "女";
        return null;
    }

}
