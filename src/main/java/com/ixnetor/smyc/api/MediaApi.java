/*
 * Retrofit declarations for works and the goods linked to them: likes, collections, comments,
 * follows, audit and time reset, plus goods details, cart and multi-item purchase,
 * customer-service lists and follow checks. Every method POSTs a RequestBody built by the caller
 * and gets a Result wrapper. Some endpoints here are also declared in GoodsApi and MainApi, and
 * each declaration is separate, so editing a path here leaves those unchanged.
 */
package com.ixnetor.smyc.api;

import com.ixnetor.smyc.entity.AddCar;
import com.ixnetor.smyc.entity.CommRes;
import com.ixnetor.smyc.entity.Comment;
import com.ixnetor.smyc.entity.Ding;
import com.ixnetor.smyc.entity.Favor;
import com.ixnetor.smyc.entity.Goods;
import com.ixnetor.smyc.entity.GoodsInfo;
import com.ixnetor.smyc.entity.Kefu;
import com.ixnetor.smyc.entity.MainItem;
import com.ixnetor.smyc.entity.Result;
import com.ixnetor.smyc.entity.ShopBuy;
import com.ixnetor.smyc.entity.TabData;
import com.ixnetor.smyc.entity.Unkown;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * <b>媒体的网络请求API<b/>
 */
public interface MediaApi {
    /**
     * Same works_likes endpoint as MainApi.favoriteArticle, and also returns Favor.
     */
    @POST("/tools/mobile_api.asmx/works_likes")
    Call<Result<Favor>> likeArticle(@Body RequestBody route);

    @POST("/tools/mobile_api.asmx/works_favorite")
    Call<Result<Favor>> collectArticle(@Body RequestBody route);

    /**
     * Posting a comment returns CommRes, unlike AppApi.comment, which returns Unkown.
     */
    @POST("/tools/mobile_api.asmx/works_comment")
    Call<Result<CommRes>> commentArticle(@Body RequestBody route);


    /**
     * Goes with isFavourite, which checks this relation, and cancelFavouriteUser, which removes
     * it.
     */
    @POST("/tools/mobile_api.asmx/user_favorite")
    Call<Result<Unkown>> followArticle(@Body RequestBody route);

    /**
     * Audit call on a work; the payload type is Unkown.
     */
    @POST("/tools/mobile_api.asmx/works_audit")
    Call<Result<Unkown>> checkWork(@Body RequestBody route);

    @POST("/tools/mobile_api.asmx/get_works_model")
    Call<Result<MainItem>> getMediaInfo(@Body RequestBody route);

    /**
     * 重置作品时间
     */
    @POST("/tools/mobile_api.asmx/work_time_delay")
    Call<Result<Unkown>> resetWork(@Body RequestBody route);

    /**
     * Custom page list, converted to Ding items.
     */
    @POST("/tools/mobile_api.asmx/get_works_custom_page_size_list")
    Call<Result<List<Ding>>> getCustomPageList(@Body RequestBody route);

    /**
     * 获取作品评论列表
     */
    @POST("/tools/mobile_api.asmx/get_works_comment_list")
    Call<Result<List<Comment>>> getCommentList(@Body RequestBody route);

    /**
     * 获取商品详情
     */
    @POST("/tools/mobile_api.asmx/get_article_model")
    Call<Result<GoodsInfo>> getGoodsInfo(@Body RequestBody route);


    /**
     * 获取子分类列表
     */
    @POST("/tools/mobile_api.asmx/get_category_child_list")
    Call<Result<List<TabData>>> getGoodsTab(@Body RequestBody route);


    /**
     * 添加商品到购物车
     */
    @POST("/tools/mobile_api.asmx/add_shopping_cart")
    Call<Result<AddCar>> submitGoodsToShoppingCar(@Body RequestBody route);
    /**
     * 购买多个商品
     */
    @POST("/tools/mobile_api.asmx/add_shopping_buys")
    Call<Result<ShopBuy>> submitMultiGoodsToShoppingBuy(@Body RequestBody route);

    /**
     * 发布作品时获取客服列表
     */
    @POST("/tools/mobile_api.asmx/get_order_article_list")
    Call<Result<List<Kefu>>> getOrderArticleList(@Body RequestBody route);

    /**
     * Checks whether the relation created by followArticle exists; the payload type is Unkown.
     */
    @POST("/tools/mobile_api.asmx/user_favorite_exists")
    Call<Result<Unkown>> isFavourite(@Body RequestBody route);


    /**
     * Removes the relation created by followArticle.
     */
    @POST("/tools/mobile_api.asmx/user_favorite_delete")
    Call<Result<Unkown>> cancelFavouriteUser(@Body RequestBody route);

    /**
     * Same top-list endpoint as GoodsApi.getPinGou, also converted to Goods.
     */
    @POST("/tools/mobile_api.asmx/get_channel_article_top_list")
    Call<Result<List<Goods>>> getArticleList(@Body RequestBody route);
}
