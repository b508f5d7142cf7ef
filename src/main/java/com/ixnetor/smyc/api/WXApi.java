/*
 * Declares three GETs to the public WeChat OAuth endpoints. Each uses an absolute URL that
 * bypasses the Retrofit base URL and passes every value as a query parameter. getTokenAndOpenId
 * and verifyWxTokenOpenid both decode into WxToken.
 */
package com.ixnetor.smyc.api;

import com.ixnetor.smyc.entity.WxInfo;
import com.ixnetor.smyc.entity.WxToken;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface WXApi {
    @GET("https://api.weixin.qq.com/sns/oauth2/access_token")
    Call<WxToken> getTokenAndOpenId(@Query("appid") String appId, @Query("secret") String secret,
                                    @Query("code") String code, @Query("grant_type") String grantType);

    @GET("https://api.weixin.qq.com/sns/userinfo")
    Call<WxInfo> getWxUserInfo(@Query("access_token") String access_token,
                               @Query("openid") String openid);

    @GET("https://api.weixin.qq.com/sns/auth")
    Call<WxToken> verifyWxTokenOpenid(@Query("access_token") String access_token,
                                      @Query("openid") String openid);
}
