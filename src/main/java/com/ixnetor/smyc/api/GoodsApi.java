/*
 * Retrofit declarations for the goods catalogue: paged lists, banners, categories and parameters,
 * specifications, details, comments and favourites. Every method POSTs a RequestBody built by the
 * caller and gets a Result wrapper, so the caller chooses every request field. Several endpoints
 * are declared more than once with different element types, because Retrofit converts the same
 * server response into whatever element type each method declares. Changing a path therefore
 * affects only that one method.
 */
package com.ixnetor.smyc.api;

import com.ixnetor.smyc.entity.Advert;
import com.ixnetor.smyc.entity.Article;
import com.ixnetor.smyc.entity.Brand;
import com.ixnetor.smyc.entity.CommentGrade;
import com.ixnetor.smyc.entity.Goods;
import com.ixnetor.smyc.entity.GoodsComment;
import com.ixnetor.smyc.entity.GoodsInfo;
import com.ixnetor.smyc.entity.GoodsPro;
import com.ixnetor.smyc.entity.News;
import com.ixnetor.smyc.entity.Result;
import com.ixnetor.smyc.entity.Tab;
import com.ixnetor.smyc.entity.TabData;
import com.ixnetor.smyc.entity.Unkown;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * <b>商品的网络请求API<b/>
 */
public interface GoodsApi {

    /**
     * 获取商品的分页列表
     */
    @POST("/tools/mobile_api.asmx/get_article_page_size_list")
    Call<Result<List<Goods>>> getArticlePageList(@Body RequestBody route);

    /**
     * Counterpart of getArticlePageList on the get_article_sx_page_size_list endpoint, with the
     * same Goods element type.
     */
    @POST("/tools/mobile_api.asmx/get_article_sx_page_size_list")
    Call<Result<List<Goods>>> getArticlePageList2(@Body RequestBody route);

    /**
     * Reuses the getArticlePageList endpoint but converts the items to Brand instead of Goods.
     */
    @POST("/tools/mobile_api.asmx/get_article_page_size_list")
    Call<Result<List<Brand>>> getBrandPageList(@Body RequestBody route);

    /**
     * Banner数据
     */
    @POST("/tools/mobile_api.asmx/get_adbanner_list")
    Call<Result<List<Advert>>> getBanner(@Body RequestBody route);

    /**
     * This top-list endpoint is also used by getPinGou and MediaApi.getArticleList; here the items
     * are read as News.
     */
    @POST("/tools/mobile_api.asmx/get_channel_article_top_list")
    Call<Result<List<News>>> getNewsTop(@Body RequestBody route);

    /**
     * 大牌拼团
     */
    @POST("/tools/mobile_api.asmx/get_article_spell_list")
    Call<Result<List<Brand>>> getBrandPaiPage(@Body RequestBody route);

    /**
     * Same endpoint as getNewsTop, but read as Goods.
     */
    @POST("/tools/mobile_api.asmx/get_channel_article_top_list")
    Call<Result<List<Goods>>> getPinGou(@Body RequestBody route);

    @POST("/tools/mobile_api.asmx/get_recommend_list")
    Call<Result<List<Goods>>> getRecShoufa(@Body RequestBody route);

    /**
     * <b>
     * 查看所有分类
     * </b>
     */
    @POST("/tools/mobile_api.asmx/get_category_list")
    Call<Result<List<Tab>>> getCategoryList(@Body RequestBody route);

    /**
     * Same endpoint and return type as getParamList, so the two calls give the same result for the
     * same body.
     */
    @POST("/tools/mobile_api.asmx/get_param_list")
    Call<Result<List<Tab>>> getCategoryList2(@Body RequestBody route);

    /**
     * 查找参数列表
     */
    @POST("/tools/mobile_api.asmx/get_param_list")
    Call<Result<List<Tab>>> getParamList(@Body RequestBody route);

    /**
     * 获取子分类列表
     */
    @POST("/tools/mobile_api.asmx/get_category_child_list")
    Call<Result<List<TabData>>> getGoodsTab(@Body RequestBody route);

    /**
     * 获取商品的规格数据
     */
    @POST("/tools/mobile_api.asmx/get_spec_list")
    Call<Result<List<GoodsPro>>> getGoodsPro(@Body RequestBody route);

    /**
     * 获取商品详情
     */
    @POST("/tools/mobile_api.asmx/get_article_model")
    Call<Result<GoodsInfo>> getGoodsInfo(@Body RequestBody route);

    /**
     * 获取商品评论等级结果
     */
    @POST("/tools/mobile_api.asmx/get_comment_grade")
    Call<Result<CommentGrade>> getCommentGrade(@Body RequestBody route);

    /**
     * 获取商品评论内容
     */
    @POST("/tools/mobile_api.asmx/get_comment_list")
    Call<Result<List<GoodsComment>>> getGoodsComment(@Body RequestBody route);

    /**
     * 获取商品评论数
     */
    @POST("/tools/mobile_api.asmx/get_comment_count")
    Call<Result<Long>> getGoodsCommentCount(@Body RequestBody route);

    /**
     * 添加商品收藏
     */
    @POST("/tools/mobile_api.asmx/article_favorite")
    Call<Result<Unkown>> userFavoriteGoods(@Body RequestBody route);

    /**
     * The favourite check returns an Integer inside the Result, while the other favourite calls
     * here return Unkown.
     */
    @POST("/tools/mobile_api.asmx/goods_is_favorite")
    Call<Result<Integer>> isFavoriteGoods(@Body RequestBody route);

    /**
     * 取消商品收藏
     */
    @POST("/tools/mobile_api.asmx/article_favorite_cancel")
    Call<Result<Unkown>> cancelFavoriteGoods(@Body RequestBody route);

    /**
     * 商品收藏列表
     */
    @POST("/tools/mobile_api.asmx/get_article_favorite_list")
    Call<Result<List<Unkown>>> getFavoriteGoods(@Body RequestBody route);

    /**
     * 删除商品收藏
     */
    @POST("/tools/mobile_api.asmx/article_favorite_delete")
    Call<Result<Unkown>> deleteUserFavoriteGoods(@Body RequestBody route);

    /**
     * Third use of get_article_page_size_list in this interface, this time converting the items to
     * Article.
     */
    @POST("/tools/mobile_api.asmx/get_article_page_size_list")
    Call<Result<List<Article>>> getArticleList(@Body RequestBody body);
}
