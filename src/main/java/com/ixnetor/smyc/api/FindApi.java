/*
 * Retrofit calls that read a paged article list as News items and a category's children as
 * TabData.
 */
package com.ixnetor.smyc.api;

import com.ixnetor.smyc.entity.News;
import com.ixnetor.smyc.entity.Result;
import com.ixnetor.smyc.entity.TabData;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface FindApi {

    /**
     * Same endpoint as GoodsApi.getArticlePageList; here the response is converted to News.
     */
    @POST("/tools/mobile_api.asmx/get_article_page_size_list")
    Call<Result<List<News>>> getArticlePageList(@Body RequestBody route);

    /**
     * 获取子分类列表
     */
    @POST("/tools/mobile_ajax.asmx/get_category_child_list")
    Call<Result<List<TabData>>> getTab(@Body RequestBody route);

}
