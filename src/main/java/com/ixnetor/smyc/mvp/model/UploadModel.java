/*
 * Supports publishing content: it uploads an image file as multipart data, fetches category and
 * tab lists, and posts a new or edited item. Uploading and publishing use the bound UploadApi from
 * getApi. The list lookups obtain a GoodsApi through createApi on each call. Results arrive
 * asynchronously in the caller's callback, and no fields are kept between calls.
 */
package com.ixnetor.smyc.mvp.model;

import android.util.SparseArray;

import com.ixnetor.smyc.api.GoodsApi;
import com.ixnetor.smyc.api.UploadApi;
import com.ixnetor.smyc.entity.Result;
import com.ixnetor.smyc.entity.Tab;
import com.ixnetor.smyc.entity.TabData;
import com.ixnetor.smyc.entity.Unkown;
import com.ixnetor.smyc.entity.UploadRes;
import com.ixnetor.smyc.utils.ParamsUtils;

import java.io.File;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Callback;

public class UploadModel extends BaseModel<UploadApi>{

    @Override
    protected Class<UploadApi> getApiClass() {
        return UploadApi.class;
    }

    public void uploadFile(File file, Callback<UploadRes> callback){
        UploadApi api = getApi();
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
        // Wraps the raw body as a multipart form part named Filedata and carries the file's own
        // name as the filename.
        requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("Filedata", file.getName(), requestBody).build();
        api.uploadFile(requestBody).enqueue(callback);
    }

    public void getGoodsTab(String channel,int parentId, Callback<Result<List<TabData>>> callback){
        String[]keys = {"channel_name","parent_id"};
        String[]values = {channel,parentId+""};
        FormBody rb = ParamsUtils.newBuilder(keys,values).build();
        // A GoodsApi is obtained through createApi on each call instead of using the bound
        // UploadApi.
        GoodsApi api = createApi(GoodsApi.class);
        api.getGoodsTab(rb).enqueue(callback);
    }

    public void getCategoryList(String channel,int parentId, Callback<Result<List<Tab>>> callback){
        String[]keys = {"channel_name","parent_id"};
        String[]values = {channel,parentId+""};
        FormBody rb = ParamsUtils.newBuilder(keys,values).build();
        GoodsApi api = createApi(GoodsApi.class);
        api.getCategoryList(rb).enqueue(callback);
    }

    /**
     * The channel argument is sent under category_id and child_id under type_id, so parentId 0
     * becomes "0".
     */
    public void getCategoryList2(String channel,int parentId,int child_id,Callback<Result<List<Tab>>> callback){
        String[]keys = {"category_id","parent_id","type_id"};
        String[]values = {channel,parentId+"",child_id+""};
        FormBody rb = ParamsUtils.newBuilder(keys,values).build();
        GoodsApi api = createApi(GoodsApi.class);
        api.getCategoryList2(rb).enqueue(callback);
    }

    /**
     * Reuses the getCategoryList2 endpoint but posts only type_id, with no category_id or
     * parent_id.
     */
    public void getCategoryList3(int child_id,Callback<Result<List<Tab>>> callback){
        String[]keys = {"type_id"};
        String[]values = {child_id+""};
        FormBody rb = ParamsUtils.newBuilder(keys,values).build();
        GoodsApi api = createApi(GoodsApi.class);
        api.getCategoryList2(rb).enqueue(callback);
    }

    public void publish(String articleId,String uId,String typeName,String cateId,SparseArray<String> params,
                        String icon,String album,String video,String author,String title,
                        String source,String price,boolean isGroup,String typeId,
                        String paramsId,String content,boolean isEdit,
                        Callback<Result<Unkown>> callback){
        // keys1 and values1 are parallel, 15 entries each. isGroup is sent as "1" or "0" under
        // is_grp.
        String[]keys1 = {"id","publisher_id","channel_name","category_id","img_url","album","media_url","author","title","source","user_price","is_grp","type_id","param_id","content"};
        String[]values1 = {articleId,uId,typeName,cateId,icon,album,video,author,title,source,price,isGroup?"1":"0",typeId,paramsId,content};
        // The combined arrays hold the dynamic params first and then the 15 fixed fields, so with
        // 3 params each array has 18 slots.
        String[]keys = new String[params.size()+keys1.length];
        String[]values = new String[params.size()+values1.length];
        int m=0;
        // Each SparseArray entry becomes a field named param_ plus its key, so key 7 with value
        // red is sent as param_7=red. Here m equals i, so keyAt(m) walks the entries in ascending
        // key order.
        for (int i = 0; i<params.size(); i++) {
            keys[m]="param_"+params.keyAt(m);
            values[m]=params.get(params.keyAt(m));
            m++;
        }
        // m continues from params.size(), which appends the fixed fields after the dynamic ones
        // without overwriting any slot.
        for (int i = 0; i<keys1.length; i++) {
            keys[m]=keys1[i];
            values[m]=values1[i];
            m++;
        }
        FormBody rb = ParamsUtils.newBuilder(keys,values).build();
        UploadApi api = getApi();
        // The same body, including id taken from articleId, goes to updateWorks when isEdit is
        // true and to publish otherwise.
        if(isEdit){
            api.updateWorks(rb).enqueue(callback);
        }else{
            api.publish(rb).enqueue(callback);
        }
    }

}
