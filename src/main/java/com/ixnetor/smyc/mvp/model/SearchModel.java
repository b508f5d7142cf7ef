/*
 * Runs the two search requests of SearchApi. Each method builds a form body from parallel key and
 * value arrays with channel_name fixed to "goods", then enqueues the call. Results reach the
 * caller only through the callback, and no state is kept between calls.
 */
package com.ixnetor.smyc.mvp.model;

import com.ixnetor.smyc.api.SearchApi;
import com.ixnetor.smyc.entity.Goods;
import com.ixnetor.smyc.entity.MainItem;
import com.ixnetor.smyc.entity.Result;
import com.ixnetor.smyc.utils.ParamsUtils;

import java.util.List;

import okhttp3.FormBody;

import retrofit2.Callback;

public class SearchModel extends BaseModel<SearchApi>{

    public void getWorkSearchList(String userId,String searchStr,int index,int size,Callback<Result<List<MainItem>>> callback){
        String[] keys={"channel_name","user_id","keyword","page_index","page_size","is_top"};
        // is_top is hard-coded to "1", and the page index and size are sent as text, so index 2
        // and size 10 become "2" and "10".
        String[] values={"goods",userId,searchStr,index+"",size+"","1"};
        FormBody rb= ParamsUtils.newBuilder(keys,values).build();
        SearchApi api=getApi();
        api.getWorkSearchList(rb).enqueue(callback);
    }

    public void getGoodsSearchList(String userId, String searchStr, int index,int size, Callback<Result<List<Goods>>> callback){
        String[] keys = {"channel_name","category_id", "user_id", "keyword", "page_index","page_size"};
        // category_id is fixed at "0", and the results are typed as Goods rather than MainItem.
        String[] values = {"goods","0",userId,searchStr,index+"",size+""};
        FormBody rb = ParamsUtils.newBuilder(keys, values).build();
        SearchApi api = getApi();
        api.getArticlePageList(rb).enqueue(callback);
    }

    /**
     * Binds this model to SearchApi for getApi.
     */
    @Override
    protected Class<SearchApi> getApiClass() {
        return SearchApi.class;
    }

}
