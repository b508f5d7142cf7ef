/*
 * Retrofit interface for app-level calls: version check, session and message updates, access
 * token, article likes and comments, and two outside services. Most methods POST a RequestBody to
 * the mobile_api service and receive a Result wrapper. getCityLocation and getWeather use absolute
 * URLs, which Retrofit uses in place of the base URL, and they return their own types without the
 * wrapper.
 */
package com.ixnetor.smyc.api;

import com.ixnetor.smyc.entity.AccessToken;
import com.ixnetor.smyc.entity.AppInfo;
import com.ixnetor.smyc.entity.CityInfo;
import com.ixnetor.smyc.entity.Comment;
import com.ixnetor.smyc.entity.Result;
import com.ixnetor.smyc.entity.Unkown;
import com.ixnetor.smyc.entity.Weather;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * <b>app网络请求API</b>
 */
public interface AppApi {

    /**
     * 检测app版本更新
     */
    @POST("/tools/mobile_api.asmx/get_app_version")
    Call<Result<AppInfo>> getAppVersion(@Body RequestBody route);

    /**
     * 保存会话
     */
    @POST("/tools/mobile_api.asmx/session_save")
    Call<Result<Unkown>> pushSessionSave(@Body RequestBody route);

    @POST("/tools/mobile_api.asmx/user_message_update")
    Call<Result<Unkown>> userMessageUpdate(@Body RequestBody body);

    /**
     * Unlike the other methods here, this one sends its values as query parameters on a POST with
     * no body, and it uses the app.asmx service.
     */
    @POST("/tools/app.asmx/get_access_token")
    Call<Result<AccessToken>> getAccessToken(@Query("system_id") int systemId, @Query("secret") String secret);

    @POST("/tools/mobile_api.asmx/article_likes")
    Call<Result<Unkown>> dianZan(@Body RequestBody body);

    /**
     * Same endpoint and return type as CommentApi.commentGoods.
     */
    @POST("/tools/mobile_api.asmx/article_comment")
    Call<Result<Unkown>> comment(@Body RequestBody body);

    @POST("/tools/mobile_api.asmx/get_comment_list")
    Call<Result<List<Comment>>> getComment(@Body RequestBody body);

    @GET("http://api.map.baidu.com/geocoder/v2/?output=json&ak=YOUR_BAIDU_MAP_AK")
    Call<CityInfo> getCityLocation(@Query("address") String address);

    @GET("https://www.tianqiapi.com/api/")
    Call<Weather> getWeather(@Query("version") String version, @Query("city") String city);
}
