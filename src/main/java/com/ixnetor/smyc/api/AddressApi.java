package com.ixnetor.smyc.api;

import com.ixnetor.smyc.entity.AddressData;
import com.ixnetor.smyc.entity.Result;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * <b>地址管理网络请求API</b>
 */
public interface AddressApi {

    /**
     * 获取用户的收货地址列表
     */
    @POST("/tools/mobile_api.asmx/get_user_shopping_address")
    Call<Result<List<AddressData>>> getUserAddress(@Body RequestBody route);

    /**
     * 获取默认收货地址
     */
    @POST("/tools/mobile_api.asmx/get_user_shopping_address_default")
    Call<Result<AddressData>> getDefaultAddressShopping(@Body RequestBody route);

    /**
     * 新增用户收货地址
     *
     * @param route {user_id=&object_id=&is_default=0&province_id=&city_id=&district_id=&name=&mobile=&address=}
     */
    @POST("/tools/mobile_api.asmx/add_user_shopping_address")
    Call<Result<String>> addUserAddressShopping(@Body RequestBody route);


    /**
     * 编辑用户收货地址
     *
     * @param route {object_id=2&member_id&province_id=&city_id=&district_id=&name=&mobile=&address=}
     */
    @POST("/tools/mobile_api.asmx/edit_user_shopping_address")
    Call<Result<AddressData>> updateUserAddressShopping(@Body RequestBody route);

    /**
     * 设置用户默认收货地址
     *
     * @param route {object_id=2&member_id}
     */
    @POST("/tools/mobile_api.asmx/set_user_shopping_address_default")
    Call<Result<AddressData>> setAddressDefault(@Body RequestBody route);

    /**
     * 删除用户收获地址
     *
     * @param route {object_id=2&member_id}
     */
    @POST("/tools/mobile_api.asmx/delete_user_shopping_address")
    Call<Result<AddressData>> deleteUserAddressShopping(@Body RequestBody route);

}
