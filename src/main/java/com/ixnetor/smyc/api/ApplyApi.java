/*
 * Retrofit declarations for changing a user's account role and reading the result. Each method
 * POSTs a RequestBody built by the caller to one mobile_api endpoint. validateDesign returns a
 * Status, the apply methods return an Unkown result, and getCompanyInfo returns a User.Company
 * record.
 */
package com.ixnetor.smyc.api;

import com.ixnetor.smyc.entity.Result;
import com.ixnetor.smyc.entity.Status;
import com.ixnetor.smyc.entity.Unkown;
import com.ixnetor.smyc.entity.User;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApplyApi {
    /**
     * Converted to Status rather than Unkown, unlike the apply calls below.
     */
    @POST("/tools/mobile_api.asmx/validate_upgrade")
    Call<Result<Status>> validateDesign(@Body RequestBody body);

    /**
     * 申请成为设计师
     */
    @POST("/tools/mobile_api.asmx/upgrade_upgrade_sales")
    Call<Result<Unkown>> applyDesigner(@Body RequestBody body);

    /**
     * 申请成为批发商
     */
    @POST("/tools/mobile_api.asmx/user_upgrade_wholesaler")
    Call<Result<Unkown>> applyShop2(@Body RequestBody body);

    /**
     * 申请成为商家
     */
    @POST("/tools/mobile_api.asmx/user_upgrade_store")
    Call<Result<Unkown>> applyAgent(@Body RequestBody body);


    /**
     * 申请成为店铺
     */
    @POST("/tools/mobile_api.asmx/user_upgrade_shops")
    Call<Result<Unkown>> applyShop(@Body RequestBody body);

    /**
     * 申请成为供应商
     */
    @POST("/tools/mobile_api.asmx/user_upgrade_supplier")
    Call<Result<Unkown>> applySupplier(@Body RequestBody body);


    /**
     * 获取店铺的信息
     */
    @POST("/tools/mobile_api.asmx/get_user_company_model")
    Call<Result<User.Company>> getCompanyInfo(@Body RequestBody body);

}
