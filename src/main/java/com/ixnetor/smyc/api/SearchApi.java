/*
 * Declares two paged search POSTs as a Retrofit interface, each built from a caller's RequestBody:
 * one decodes a Result list of Goods, the other a Result list of MainItem.
 */
package com.ixnetor.smyc.api;

import com.ixnetor.smyc.entity.Goods;
import com.ixnetor.smyc.entity.MainItem;
import com.ixnetor.smyc.entity.Result;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SearchApi {
    @POST("/tools/mobile_api.asmx/get_article_page_size_list")
    Call<Result<List<Goods>>> getArticlePageList(@Body RequestBody body);

    @POST("/tools/mobile_api.asmx/get_works_page_size_list")
    Call<Result<List<MainItem>>> getWorkSearchList(@Body RequestBody body);
}
