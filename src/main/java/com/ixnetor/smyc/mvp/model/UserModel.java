/*
 * Turns user-account, social, wallet and messaging actions into asynchronous Retrofit calls, one
 * method per server action. Most methods pack their arguments into a form-encoded body through
 * ParamsUtils.newBuilder, then enqueue the call on the UserApi returned by getApi(). Calls to
 * other endpoints build their interface with createApi(...): GoodsApi, WXApi and UploadApi. Every
 * method returns at once, and results reach the caller's Callback after the request completes. The
 * class keeps no state of its own, so the methods can be called in any order. The only order that
 * matters is chaining, where one call's result is passed as input to another.
 */
package com.ixnetor.smyc.mvp.model;

import com.ixnetor.smyc.api.GoodsApi;
import com.ixnetor.smyc.api.UploadApi;
import com.ixnetor.smyc.api.UserApi;
import com.ixnetor.smyc.api.WXApi;
import com.ixnetor.smyc.common.Constants;
import com.ixnetor.smyc.entity.AccessToken;
import com.ixnetor.smyc.entity.Advert;
import com.ixnetor.smyc.entity.Bank;
import com.ixnetor.smyc.entity.Count;
import com.ixnetor.smyc.entity.Fans;
import com.ixnetor.smyc.entity.Juan;
import com.ixnetor.smyc.entity.Kefu;
import com.ixnetor.smyc.entity.Message;
import com.ixnetor.smyc.entity.RegResult;
import com.ixnetor.smyc.entity.Result;
import com.ixnetor.smyc.entity.Unkown;
import com.ixnetor.smyc.entity.UploadRes;
import com.ixnetor.smyc.entity.User;
import com.ixnetor.smyc.entity.WxInfo;
import com.ixnetor.smyc.entity.WxToken;
import com.ixnetor.smyc.utils.ParamsUtils;

import java.io.File;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Callback;

/**
 * Binds BaseModel to UserApi, so every getApi() call in this class targets the user endpoints.
 * Calls to other interfaces go through createApi instead.
 */
public class UserModel extends BaseModel<UserApi> {
    @Override
    public Class<UserApi> getApiClass() {
        return UserApi.class;
    }

    public void getBanner(int adId, Callback<Result<List<Advert>>> cb) {
        // The int id is turned into a form value by string concatenation, so 12 is sent as "12".
        // The request goes through GoodsApi rather than UserApi.
        FormBody body = ParamsUtils.newBuilder(new String[]{"advert_id"}, new String[]{"" + adId}).build();
        createApi(GoodsApi.class).getBanner(body).enqueue(cb);
    }

    public void getAccessToken(String appid, Callback<Result<AccessToken>> callback) {
        // The fixed first argument and the secret from Constants are passed along with the
        // caller's appid. Callers supply only the appid.
        getApi().getAccessToken(1, appid, Constants.sys_secret).enqueue(callback);
    }

    public void getUserSig(String account, int appid, Callback<Result<String>> callback) {
        getApi().getUserSig(account, appid).enqueue(callback);
    }

    //获取注册短信
    public void getSmsCode(String mobile, Callback<Result<Boolean>> callback) {
        // The key array and the value array are handed over in matching order. In every builder
        // call in this class, a key and its value must stay at the same index.
        FormBody body = ParamsUtils.newBuilder(new String[]{"mobile"}, new String[]{mobile}).build();
        getApi().getSmsCode(body).enqueue(callback);
    }

    public void getSmsCodeForOauth(String mobile, Callback<Result<Boolean>> callback) {
        FormBody body = ParamsUtils.newBuilder(new String[]{"mobile"}, new String[]{mobile}).build();
        getApi().getSmsCodeForOauth(body).enqueue(callback);
    }

    /**
     * 用户验证码登录
     */
    public void getSmsCodeForLogin(String phone, Callback<Result<Boolean>> callback) {
        FormBody body = ParamsUtils.newBuilder(new String[]{"mobile"}, new String[]{phone}).build();
        getApi().getSmsCodeForLogin(body).enqueue(callback);
    }


    //用户重置密码短信
    public void getUpdatePasswordSmsCode(String mobile, Callback<Result<String>> callback) {
        FormBody body = ParamsUtils.newBuilder(new String[]{"mobile"}, new String[]{mobile}).build();
        // Unlike the other SMS requests, this one goes to the getSmsCodeFor2 endpoint and reports
        // a String result rather than a Boolean.
        getApi().getSmsCodeFor2(body).enqueue(callback);
    }

    //用户注册
    public void doRegister(String code, String name, String password, Callback<Result<RegResult>> callback) {
        // The name argument fills both "username" and "mobile", so registration assumes the user
        // name is the phone number. "site" is the fixed literal "mobile".
        FormBody body = ParamsUtils.newBuilder(new String[]{"site", "code", "username", "mobile", "password"},
                new String[]{"mobile", code, name, name, password})
                .build();
        getApi().userRegister(body).enqueue(callback);
    }

    //登录
    public void doLogin(String name, String password, Callback<Result<User>> callback) {
        // Password login also sends site="mobile", so the name is submitted as a mobile-site user
        // name.
        FormBody body = ParamsUtils.newBuilder(new String[]{"site", "username", "password"},
                new String[]{"mobile", name, password})
                .build();
        getApi().userLogin(body).enqueue(callback);
    }


    //验证码登录
    public void loginBySmsCode(String phone, String code, Callback<Result<User>> callback) {
        FormBody body = ParamsUtils.newBuilder(new String[]{"site", "mobile", "code"},
                new String[]{"mobile", phone, code})
                .build();
        getApi().loginBySmsCode(body).enqueue(callback);
    }

    public void getUserInfo(String userId, Callback<Result<User>> callback) {
        FormBody body = ParamsUtils.newBuilder(new String[]{"id"}, new String[]{userId}).build();
        getApi().getUserInfo(body).enqueue(callback);
    }

    public void getTokenAndOpenIdUnionIdByCode(String appid, String secret, String code, Callback<WxToken> callback) {
        // The grant type is always the literal "authorization_code". The WxToken callback is
        // expected to carry the token and the openid used by getWxUserInfo and
        // verifyWxTokenOpenid.
        createApi(WXApi.class).getTokenAndOpenId(appid, secret, code, "authorization_code").enqueue(callback);
    }

    public void getWxUserInfo(String token, String openid, Callback<WxInfo> callback) {
        createApi(WXApi.class).getWxUserInfo(token, openid).enqueue(callback);
    }

    public void verifyWxTokenOpenid(String acceptToken, String openId, Callback<WxToken> callback) {
        createApi(WXApi.class).verifyWxTokenOpenid(acceptToken, openId).enqueue(callback);
    }


    /**
     * All nine keys and the nine values line up in the same order. For example, oauthUnionId goes
     * under "oauth_unionid" and openid goes under "oauth_openid".
     */
    public void userOauthLogin(String nick_name, String sex, String avatar, String province, String city, String country,
                               String oauth_name, String oauthUnionId, String openid, Callback<Result<User>> callback) {
        FormBody body = ParamsUtils.newBuilder(new String[]{"nick_name", "sex", "avatar", "province", "city", "country", "oauth_name", "oauth_unionid", "oauth_openid"},
                new String[]{nick_name, sex, avatar, province, city, country, oauth_name, oauthUnionId, openid})
                .build();
        getApi().userOauthLogin(body).enqueue(callback);
    }

    public void userOauthBind(String mobile, String password, String code, String oauth_name, String oauth_openid, String oauth_unionid,
                              String nick_name, String sex, String avatar, Callback<Result<User>> callback) {
        // This variant lists "oauth_unionid" before "oauth_openid" in the key array, and its value
        // array follows the same order. Reordering one array without the other would swap the two
        // ids.
        FormBody body = ParamsUtils.newBuilder(new String[]{"mobile", "password", "code", "oauth_name", "oauth_unionid", "oauth_openid",
                "nick_name", "sex", "avatar"},
                new String[]{mobile, password, code, oauth_name, oauth_unionid, oauth_openid, nick_name, sex, avatar})
                .build();
        getApi().userOauthBind(body).enqueue(callback);
    }

    public void userOauthBind(String mobile, String code, String oauth_name, String oauth_openid, String oauth_unionid,
                              String nick_name, String sex, String avatar, Callback<Result<User>> callback) {
        // Unlike the overload above, the key order here is openid then unionid, matching its
        // values. No password parameter is taken; a fixed literal fills the "password" slot.
        FormBody body = ParamsUtils.newBuilder(new String[]{"mobile", "password", "code", "oauth_name", "oauth_openid", "oauth_unionid",
                "nick_name", "sex", "avatar"},
                new String[]{mobile, "********", code, oauth_name, oauth_openid, oauth_unionid, nick_name, sex, avatar})
                .build();
        getApi().userOauthBind(body).enqueue(callback);
    }

    //修改资料
    public void updateUserField(String userId, String field, String value, Callback<Result<Object>> callback) {
        // One generic endpoint edits any profile column. The caller picks it by name in "field"
        // and passes the new value as a string.
        FormBody body = ParamsUtils.newBuilder(new String[]{"user_id", "field", "value"}, new String[]{userId, field, value}).build();
        getApi().updateUserField(body).enqueue(callback);
    }

    /**
     * 重置密码
     */
    public void updatePasswordForSms(String phone, String mobile, String password, String code, String type, Callback<Result<Unkown>> callback) {
        // The phone argument goes under "user_name" and mobile goes under "mobile", so the caller
        // supplies the number twice. "type" is passed through unchanged.
        FormBody body = ParamsUtils.newBuilder(new String[]{"user_name", "mobile", "newpassword", "code", "type"}, new String[]{phone, mobile, password, code, type}).build();
        getApi().updatePasswordBySmsCode(body).enqueue(callback);
    }


    /**
     * 重置密码是否已经重置过
     */
    public void isResetPassword(String id, String type, Callback<Result<Unkown>> callback) {
        FormBody body = ParamsUtils.newBuilder(new String[]{"user_id", "type"}, new String[]{id, type}).build();
        getApi().isResetPassword(body).enqueue(callback);
    }

    //修改密码
    public void updatePassword(String userId, String oldPass, String newPass, String type, Callback<Result<Boolean>> callback) {
        // The userId parameter is sent under the key "user_name", not "user_id". Callers must pass
        // whatever identifier that key expects.
        FormBody body = ParamsUtils.newBuilder(new String[]{"user_name", "oldpassword", "newpassword", "type"},
                new String[]{userId, oldPass, newPass, type})
                .build();
        getApi().updatePassword(body).enqueue(callback);
    }


    /**
     * 更新头像
     */
    public void updateHeadImage(String userId, String userAvatar, Callback<Result<Object>> callback) {
        FormBody body = ParamsUtils.newBuilder(new String[]{"user_id", "user_avatar"}, new String[]{userId, userAvatar}).build();
        getApi().updateHeadImage(body).enqueue(callback);
    }


    //优惠券列表
    public void getCouponList(String userId, String name, int id, int page, int size, Callback<Result<List<Juan>>> callback) {
        // The int id fills "category_id", and all three ints are stringified by concatenation. For
        // example, page 2 and size 20 become "2" and "20". The paging keys are "page"/"size", not
        // the "page_index"/"page_size" used by the list calls further down.
        FormBody body = ParamsUtils.newBuilder(new String[]{"user_id", "user_name", "category_id", "page", "size"},
                new String[]{userId, name, id + "", page + "", size + ""})
                .build();
        getApi().getCouponList(body).enqueue(callback);
    }

    //添加银行卡
    public void addBankCard(String userId, String bankName, String bankId, String bankCount, Callback<Result<Unkown>> callback) {
        // The bankId argument becomes "bank_card" and bankCount becomes "bank_account". The key
        // names, not the parameter names, decide what the server receives.
        FormBody body = ParamsUtils.newBuilder(new String[]{"user_id", "bank_name", "bank_card", "bank_account"},
                new String[]{userId, bankName, bankId, bankCount})
                .build();
        getApi().addBankCard(body).enqueue(callback);
    }

    //获取银行卡列表
    public void getBankCardList(String userId, Callback<Result<List<Bank>>> callback) {
        FormBody body = ParamsUtils.newBuilder(new String[]{"user_id"}, new String[]{userId}).build();
        getApi().getBankCardList(body).enqueue(callback);
    }

    //提现
    public void tiXian(String userId, String bankId, double amount, String paypassword, Callback<Result<Unkown>> callback) {
        // The double amount is converted with Double.toString. For example, 100 becomes "100.0",
        // 0.1 stays "0.1", and 12345678.0 becomes "1.2345678E7". The server therefore receives a
        // decimal point, and scientific notation from ten million upward.
        FormBody body = ParamsUtils.newBuilder(new String[]{"user_id", "bank_id", "amount", "paypassword"},
                new String[]{userId, bankId, amount + "", paypassword})
                .build();
        getApi().tiXian(body).enqueue(callback);
    }

    //反馈
    public void feedback(String userId, String content, Callback<Result<Unkown>> callback) {
        FormBody body = ParamsUtils.newBuilder(new String[]{"user_id", "content"}, new String[]{userId, content}).build();
        getApi().feedback(body).enqueue(callback);
    }


    //用户开通的后代
    public void getUserChildList(String userId, int page, int size, Callback<Result<List<Fans>>> callback) {
        // This request and the three below share the same body shape: user_id, page_index and
        // page_size. They differ only in the endpoint.
        FormBody body = ParamsUtils.newBuilder(new String[]{"user_id", "page_index", "page_size"}, new String[]{userId, page + "", size + ""}).build();
        getApi().getUserChildList(body).enqueue(callback);
    }

    //粉丝
    public void getUserFans(String userId, int page, int size, Callback<Result<List<Fans>>> callback) {
        FormBody body = ParamsUtils.newBuilder(new String[]{"user_id", "page_index", "page_size"}, new String[]{userId, page + "", size + ""}).build();
        getApi().getUserFans(body).enqueue(callback);
    }


    //积分列表
    public void getJifenList(String userId, int page, int size, Callback<Result<List<Fans>>> callback) {
        FormBody body = ParamsUtils.newBuilder(new String[]{"user_id", "page_index", "page_size"}, new String[]{userId, page + "", size + ""}).build();
        getApi().getJifenList(body).enqueue(callback);
    }

    //关注
    public void getFavorite(String userId, int page, int size, Callback<Result<List<Fans>>> callback) {
        FormBody body = ParamsUtils.newBuilder(new String[]{"user_id", "page_index", "page_size"}, new String[]{userId, page + "", size + ""}).build();
        getApi().getFavorite(body).enqueue(callback);
    }

    //关注用户
    public void followUser(String userId, String pubId, Callback<Result<Unkown>> callback) {
        // Sends the follower in "user_id" and the account being followed in "publisher_id".
        FormBody body = ParamsUtils.newBuilder(new String[]{"user_id", "publisher_id"}, new String[]{userId, pubId}).build();
        getApi().followUser(body).enqueue(callback);
    }

    //关注/粉丝各个数值
    public void getFansFollowCount(String userId, Callback<Result<Count>> callback) {
        FormBody body = ParamsUtils.newBuilder(new String[]{"user_id"}, new String[]{userId}).build();
        getApi().getFansFollowCount(body).enqueue(callback);
    }

    public void getCommentList(String userId, int start, int limit, Callback<Result<List<Fans>>> callback) {
        // Requests comments by user through the "user_id" key. The start and limit values become
        // page_index and page_size as given, with no offset-to-page conversion.
        FormBody body = ParamsUtils.newBuilder(new String[]{"user_id", "page_index", "page_size"}, new String[]{userId, start + "", limit + ""}).build();
        getApi().getCommentList(body).enqueue(callback);
    }

    public void getCommentList2(String userId, int start, int limit, Callback<Result<List<Fans>>> callback) {
        // This calls the same getCommentList endpoint as the method above. The only difference is
        // that the id goes under "company_id" instead of "user_id", which selects a different
        // filter.
        FormBody body = ParamsUtils.newBuilder(new String[]{"company_id", "page_index", "page_size"}, new String[]{userId, start + "", limit + ""}).build();
        getApi().getCommentList(body).enqueue(callback);
    }

    public void getMessageList(String userId, int start, int limit, Callback<Result<List<Message>>> callback) {
        // The id is sent as "accept_user_id", so the list holds messages received by that user.
        FormBody body = ParamsUtils.newBuilder(new String[]{"accept_user_id", "page_index", "page_size"}, new String[]{userId, start + "", limit + ""}).build();
        getApi().getMessageList(body).enqueue(callback);
    }

    public void getOnlineList(Callback<Result<List<Kefu>>> callback) {
        // The single form pair is fixed, so this request carries no caller data.
        FormBody body = ParamsUtils.newBuilder(new String[]{"kf"}, new String[]{"kf"}).build();
        getApi().getOnlineList(body).enqueue(callback);
    }

    public void getLikeList2(String userId, int start, int limit, Callback<Result<List<Fans>>> callback) {
        // Like getCommentList2, this sends the id as "company_id", here to the like-list endpoint.
        FormBody body = ParamsUtils.newBuilder(new String[]{"company_id", "page_index", "page_size"}, new String[]{userId, start + "", limit + ""}).build();
        getApi().getLikeList(body).enqueue(callback);
    }

    public void getTermList(String userId, int start, int limit, Callback<Result<List<Fans>>> callback) {
        // This variant uses "page"/"size" keys, while getTermListAll below uses
        // "page_index"/"page_size". Changing either key set would change how the server reads the
        // paging.
        FormBody body = ParamsUtils.newBuilder(new String[]{"user_id", "page", "size"}, new String[]{userId, start + "", limit + ""}).build();
        getApi().getTermList(body).enqueue(callback);
    }

    public void getTermListAll(String userId, int start, int limit, Callback<Result<Fans.Total>> callback) {
        FormBody body = ParamsUtils.newBuilder(new String[]{"user_id", "page_index", "page_size"}, new String[]{userId, start + "", limit + ""}).build();
        // The response type is Fans.Total rather than a List, so the callback gets one aggregate
        // object for the page.
        getApi().getTermListAll(body).enqueue(callback);
    }

    public void uploadFile(File file, Callback<UploadRes> callback) {
        RequestBody formRequestBody = RequestBody.create(MediaType.parse("image/*"), file);
        // The multipart form holds a single part named "Filedata", carrying the file under its own
        // name. The reply is a bare UploadRes, not wrapped in Result.
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("Filedata", file.getName(), formRequestBody)
                .build();
        createApi(UploadApi.class).uploadFile(requestBody).enqueue(callback);
    }

}
