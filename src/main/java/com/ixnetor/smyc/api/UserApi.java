/*
 * Declares the user account, login and team calls as a Retrofit interface. Most methods post a
 * caller-built RequestBody and decode a Result around the named entity. getUserSig instead sends
 * two form fields to an absolute URL, and getAccessToken sends three values as query parameters on
 * a POST with no body. Paths starting with a slash resolve against the base URL's host. Each
 * returned Call sends nothing until executed or enqueued and runs only once, so clone it to
 * repeat.
 */
package com.ixnetor.smyc.api;

import com.ixnetor.smyc.entity.AccessToken;
import com.ixnetor.smyc.entity.Bank;
import com.ixnetor.smyc.entity.Count;
import com.ixnetor.smyc.entity.Device;
import com.ixnetor.smyc.entity.Fans;
import com.ixnetor.smyc.entity.Juan;
import com.ixnetor.smyc.entity.Kefu;
import com.ixnetor.smyc.entity.Message;
import com.ixnetor.smyc.entity.RegResult;
import com.ixnetor.smyc.entity.Result;
import com.ixnetor.smyc.entity.Unkown;
import com.ixnetor.smyc.entity.User;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UserApi {
    @POST("/tools/mobile_api.asmx/user_login")
    Call<Result<User>> userLogin(@Body RequestBody body);

    @POST("/tools/mobile_api.asmx/user_register")
    Call<Result<RegResult>> userRegister(@Body RequestBody body);

    /**
     * getSmsCode, getSmsCodeForLogin and getSmsCodeForOauth return Result<Boolean>, while
     * getSmsCodeFor2 returns Result<String>. Each must be read according to its own type.
     */
    @POST("/tools/mobile_api.asmx/user_verify_smscode")
    Call<Result<Boolean>> getSmsCode(@Body RequestBody body);

    @POST("/tools/mobile_api.asmx/user_update_password")
    Call<Result<Boolean>> updatePassword(@Body RequestBody body);

    @POST("/tools/mobile_api.asmx/mobile_login")
    Call<Result<User>> loginBySmsCode(@Body RequestBody body);

    @POST("/tools/mobile_api.asmx/user_passmis_smscode")
    Call<Result<String>> getSmsCodeFor2(@Body RequestBody body);

    @POST("/tools/mobile_api.asmx/mobile_update_password")
    Call<Result<Unkown>> updatePasswordBySmsCode(@Body RequestBody body);

    /**
     * getUserFans, getTermList, getUserChildList, getFavorite, getCommentList, getLikeList and
     * getJifenList all decode into List<Fans>. One entity type therefore has to hold whichever
     * fields each of these paths returns.
     */
    @POST("/tools/mobile_api.asmx/get_user_fans_list")
    Call<Result<List<Fans>>> getUserFans(@Body RequestBody body);

    /**
     * Decodes into the nested Fans.Total type rather than a list.
     */
    @POST("/tools/mobile_api.asmx/get_my_team")
    Call<Result<Fans.Total>> getTermListAll(@Body RequestBody body);

    @POST("/tools/mobile_api.asmx/get_user_child_list")
    Call<Result<List<Fans>>> getTermList(@Body RequestBody body);

    @POST("/tools/mobile_api.asmx/get_user_childs_list")
    Call<Result<List<Fans>>> getUserChildList(@Body RequestBody body);

    @POST("/tools/mobile_api.asmx/get_user_message_list")
    Call<Result<List<Message>>> getMessageList(@Body RequestBody body);

    @POST("/tools/mobile_api.asmx/feedback_submit")
    Call<Result<Unkown>> feedback(@Body RequestBody body);

    @POST("/tools/mobile_api.asmx/user_customer_list")
    Call<Result<List<Kefu>>> getOnlineList(@Body RequestBody body);

    @POST("/tools/mobile_api.asmx/user_update_field")
    Call<Result<Object>> updateUserField(@Body RequestBody body);

    @POST("/tools/mobile_api.asmx/get_user_bank")
    Call<Result<List<Bank>>> getBankCardList(@Body RequestBody body);

    @POST("/tools/mobile_api.asmx/add_user_bank")
    Call<Result<Unkown>> addBankCard(@Body RequestBody body);

    @POST("/tools/mobile_api.asmx/user_apply_withdraw")
    Call<Result<Unkown>> tiXian(@Body RequestBody body);

    @POST("/tools/mobile_api.asmx/get_user_favorite_list")
    Call<Result<List<Fans>>> getFavorite(@Body RequestBody body);

    /**
     * userOauthLogin and userOauthLogin2 post to the same path. The first decodes a Result<User>.
     * The second returns the raw body as a String, which parses only if the Retrofit instance has
     * a converter able to produce a String.
     */
    @POST("/tools/mobile_api.asmx/user_oauth_register")
    Call<Result<User>> userOauthLogin(@Body RequestBody body);

    @POST("/tools/mobile_api.asmx/user_oauth_register")
    Call<String> userOauthLogin2(@Body RequestBody body);

    @POST("/tools/mobile_api.asmx/get_comment_list")
    Call<Result<List<Fans>>> getCommentList(@Body RequestBody body);

    @POST("/tools/mobile_api.asmx/get_works_likes_list")
    Call<Result<List<Fans>>> getLikeList(@Body RequestBody body);

    @POST("/tools/mobile_api.asmx/get_mypoint_list")
    Call<Result<List<Fans>>> getJifenList(@Body RequestBody body);

    @POST("/tools/mobile_api.asmx/user_coupon_list")
    Call<Result<List<Juan>>> getCouponList(@Body RequestBody body);

    @POST("/tools/mobile_api.asmx/get_user_favorite_count")
    Call<Result<Count>> getFansFollowCount(@Body RequestBody body);

    @POST("http://shop.example/tools/tlssig.asmx/GenSig")
    @FormUrlEncoded
    Call<Result<String>> getUserSig(@Field("identifier") String identifier, @Field("appid") int appid);

    @POST("/tools/mobile_api.asmx/user_model")
    Call<Result<User>> getUserInfo(@Body RequestBody body);

    @POST("/tools/mobile_api.asmx/user_favorite")
    Call<Result<Unkown>> followUser(@Body RequestBody body);

    @POST("/tools/app.asmx/get_access_token")
    Call<Result<AccessToken>> getAccessToken(@Query("system_id") int system_id,
                                             @Query("user_id") String user_id, @Query("secret") String secret);

    @POST("/tools/mobile_api.asmx/user_avatar_save")
    Call<Result<Object>> updateHeadImage(@Body RequestBody body);

    @POST("/tools/mobile_api.asmx/user_login_smscode")
    Call<Result<Boolean>> getSmsCodeForLogin(@Body RequestBody body);

    @POST("/tools/mobile_api.asmx/user_oauth_smscode")
    Call<Result<Boolean>> getSmsCodeForOauth(@Body RequestBody body);

    @POST("/tools/mobile_api.asmx/user_oauth_bind")
    Call<Result<User>> userOauthBind(@Body RequestBody body);

    @POST("/tools/mobile_api.asmx/user_terminal_log_list")
    Call<Result<List<Device>>> getUserMostUseList(@Body RequestBody body);

    @POST("/tools/mobile_api.asmx/isset_user_paypassword")
    Call<Result<Unkown>> isResetPassword(@Body RequestBody body);
}
