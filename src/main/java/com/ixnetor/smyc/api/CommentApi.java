/*
 * Single Retrofit call that POSTs a goods comment body built by the caller and receives a Result
 * with an Unkown payload.
 */
package com.ixnetor.smyc.api;

import com.ixnetor.smyc.entity.Result;
import com.ixnetor.smyc.entity.Unkown;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CommentApi {
    /**
     * 商品评论
     */
    @POST("/tools/mobile_api.asmx/article_comment")
    Call<Result<Unkown>> commentGoods(@Body RequestBody route);
}
