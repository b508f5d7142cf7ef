package com.ixnetor.smyc.api;

import com.ixnetor.smyc.entity.Collect;
import com.ixnetor.smyc.entity.Result;
import com.ixnetor.smyc.entity.Unkown;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * <b>收藏的网络请求API<b/>
 */
public interface CollectApi {

    /**
     * <b>收藏</b>
     */
    @POST("/tools/mobile_api.asmx/user_terminal_favorite")
    Call<Result<Unkown>> collect(@Body RequestBody route);

    /**
     * <b>取消收藏</b>
     */
    @POST("/tools/mobile_api.asmx/article_favorite")
    Call<Result<Unkown>> deleteCollect(@Body RequestBody route);

    /**
     * <b>
     * 获取用户的收藏列表
     * </b>
     */
    @POST("/tools/mobile_api.asmx/get_article_favorite_list")
    Call<Result<List<Collect>>> getMyCollect(@Body RequestBody route);

    /**
     * <b>
     * 是否被用户收藏
     * </b>
     */
    @POST("/tools/mobile_api.asmx/user_terminal_favorite_exists")
    Call<Result<Unkown>> isCollect(@Body RequestBody route);
}
