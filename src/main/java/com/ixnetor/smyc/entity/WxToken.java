package com.ixnetor.smyc.entity;

public class WxToken {
    /**
     * access_token       接口调用凭证
     * expires_in	access_token接口调用凭证超时时间，单位（秒）
     * refresh_token	用户刷新access_token
     * openid	授权用户唯一标识
     * scope	用户授权的作用域，使用逗号（,）分隔
     * unionid	当且仅当该微信用户绑定了微信开放平台帐号时才会返回。对于同一用户，在同一个ios开发者账号下的移动/网页应用，unionid是一样的，详见UnionID机制说明
     *
     * <p>
     * == 返回失败时：
     * errcode	错误码
     * errmsg	错误信息
     */

    public String access_token;
    public int errcode;
    public int expires_in;
    public String openid;
    public String refresh_token;
    public String scope;
    public String errmsg;
    public String unionid;

    /**
     * Only errcode decides; 0, the int default when the field is absent, counts as valid even with
     * no access_token.
     */
    public boolean isValid() {
        return errcode == 0;
    }
}
