/*
 * Issues the message list, detail and delete requests. Each method pairs key and value arrays by
 * position, builds a form body with ParamsUtils and enqueues the matching MsgApi call, whose
 * result reaches the caller's Retrofit callback asynchronously.
 */
package com.ixnetor.smyc.mvp.model;

import com.ixnetor.smyc.api.MsgApi;
import com.ixnetor.smyc.entity.Message;
import com.ixnetor.smyc.entity.Result;
import com.ixnetor.smyc.entity.Unkown;
import com.ixnetor.smyc.utils.ParamsUtils;

import java.util.List;

import okhttp3.FormBody;

import retrofit2.Callback;

public class MsgModel extends BaseModel<MsgApi>{

    /**
     * 获取消息列表
     * @param userId
     * @param pageIndex
     * @param pageSize
     * @param callback
     */
    public void getMessageList(String userId, int pageIndex, int pageSize, Callback<Result<List<Message>>> callback){
        String[] keys = {"user_id", "index", "size", "template_id"};
        // The list uses the keys "index" and "size" rather than page_index and page_size, and
        // always sends template_id as "0"; page 1 of size 10 gives "1", "10", "0".
        String[] params = {userId, pageIndex + "", pageSize + "", "0"};

        FormBody requestBody = ParamsUtils.newBuilder(keys, params).build();

        getApi().getMessageList(requestBody).enqueue(callback);
    }

    /**
     * 获取消息详情
     * @param userId
     * @param id
     * @param callback
     */
    public void getMessageInfo(String userId, String id, Callback<Result<Message>> callback){
        String[] keys = {"user_id", "id"};
        String[] params = {userId, id};

        FormBody requestBody = ParamsUtils.newBuilder(keys, params).build();

        getApi().getMessageInfo(requestBody).enqueue(callback);
    }

    /**
     * 删除消息
     * @param userId
     * @param id
     * @param callback
     */
    public void deleteMessage(String userId, String id,Callback<Result<Unkown>> callback){
        String[] keys = {"user_id", "id"};
        // Sends the same two fields as the detail request; only the API call differs.
        String[] params = {userId, id};

        FormBody requestBody = ParamsUtils.newBuilder(keys, params).build();
        getApi().deleteMessage(requestBody).enqueue(callback);
    }

    @Override
    protected Class<MsgApi> getApiClass() {
        return MsgApi.class;
    }
}
