/*
 * Retrofit calls for lists of works and related data: paged and favourite lists, likes,
 * collections, initial payment tiers, the user's own works, and a goods top list. Each method
 * POSTs a RequestBody built by the caller and receives a Result wrapper. Four of the seven
 * responses are converted to MainItem.
 */
package com.ixnetor.smyc.api;

import com.ixnetor.smyc.entity.Collect2;
import com.ixnetor.smyc.entity.Favor;
import com.ixnetor.smyc.entity.Goods;
import com.ixnetor.smyc.entity.MainItem;
import com.ixnetor.smyc.entity.Result;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * <b>首页的网络请求API<b/>
 */
public interface MainApi {

    /**
     * <b>首页作品列表<b/>
     */
    @POST("/tools/mobile_api.asmx/get_works_page_size_list")
    Call<Result<List<MainItem>>> getArticlePageList(@Body RequestBody route);

    /**
     * <b>用户收藏的作品列表<b/>
     */
    @POST("/tools/mobile_api.asmx/get_works_user_favorite_list")
    Call<Result<List<MainItem>>> getArticleFavoritePageList(@Body RequestBody route);

    /**
     * <b>
     * 作品点赞
     * </b>
     */
    @POST("tools/mobile_api.asmx/works_likes")
    Call<Result<Favor>> favoriteArticle(@Body RequestBody route);

    /**
     * Converted to Collect2 rather than MainItem, unlike the work lists around it.
     */
    @POST("/tools/mobile_api.asmx/get_works_favorite_list")
    Call<Result<List<Collect2>>> getArticleCollect(@Body RequestBody route);

    /**
     * 获取初始发布等级list
     */
    @POST("/tools/mobile_api.asmx/get_user_initial_payment")
    Call<Result<List<MainItem>>> getInitialList(@Body RequestBody route);

    /**
     * 获取出自己作品的信息
     */
    @POST("/tools/mobile_api.asmx/get_works_myself_page_size_list")
    Call<Result<List<MainItem>>> getMyWorkPageList(@Body RequestBody route);

    /**
     * <b>
     * 获取商品文章列表
     * </b>
     */
    @POST("tools/mobile_api.asmx/get_article_top_list")
    Call<Result<List<Goods>>> getChanelArticleTopList(@Body RequestBody route);
}
