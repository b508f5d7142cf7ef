/*
 * Declares upload and works calls as a Retrofit interface, each posting a RequestBody built by the
 * caller.
 */
package com.ixnetor.smyc.api;

import com.ixnetor.smyc.entity.Result;
import com.ixnetor.smyc.entity.Unkown;
import com.ixnetor.smyc.entity.UploadRes;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UploadApi {

    @POST("/tools/upload_ajax.ashx?action=UpLoadFile")
    Call<UploadRes> uploadFile(@Body RequestBody body);

    @POST("/tools/upload_ajax.ashx?action=Base64File")
    Call<Result<UploadRes>> uploadFile64(@Body RequestBody body);

    /**
     * These four paths have no leading slash, so Retrofit resolves them relative to the base URL's
     * full path. The upload_ajax paths above resolve from the host root instead.
     */
    @POST("tools/mobile_api.asmx/add_works")
    Call<Result<Unkown>> publish(@Body RequestBody body);

    @POST("tools/mobile_api.asmx/update_works")
    Call<Result<Unkown>> updateWorks(@Body RequestBody body);

    @POST("tools/mobile_api.asmx/get_qiniu_token")
    Call<Result<UploadRes>> getQiNiuToken(@Body RequestBody body);

    @POST("tools/mobile_api.asmx/live_video_save")
    Call<Result<UploadRes>> submitSaveVideo(@Body RequestBody body);

}
