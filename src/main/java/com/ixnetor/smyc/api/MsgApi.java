/*
 * Retrofit calls for the user's messages: list, single message and delete, each POSTing a
 * RequestBody built by the caller. Message here is the app's own entity, not the
 * android.os.Message used by Alipay.
 */
package com.ixnetor.smyc.api;

import com.ixnetor.smyc.entity.Message;
import com.ixnetor.smyc.entity.Result;
import com.ixnetor.smyc.entity.Unkown;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * <b>我的消息的网络请求API<b/>
 */
public interface MsgApi {

    /**
     * 获取用户消息列表
     */
    @POST("/tools/mobile_api.asmx/get_user_message_list")
    Call<Result<List<Message>>> getMessageList(@Body RequestBody route);

    /**
     * 获取用户消息模型
     */
    @POST("/tools/mobile_api.asmx/get_user_message_model")
    Call<Result<Message>> getMessageInfo(@Body RequestBody route);

    /**
     * Delete returns a Result with an Unkown payload.
     */
    @POST("/tools/mobile_api.asmx/delete_user_message")
    Call<Result<Unkown>> deleteMessage(@Body RequestBody route);
}
