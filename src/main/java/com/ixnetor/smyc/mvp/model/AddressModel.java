/*
 * Wraps the shipping-address endpoints. Each method packs its arguments into a form body through
 * ParamsUtils, using one of the key arrays below, and enqueues the call on the AddressApi that
 * BaseModel creates lazily. Results arrive only through the Retrofit callback, asynchronously, so
 * callers get no data when the method returns.
 */
package com.ixnetor.smyc.mvp.model;

import com.ixnetor.smyc.api.AddressApi;
import com.ixnetor.smyc.entity.AddressData;
import com.ixnetor.smyc.entity.Result;
import com.ixnetor.smyc.utils.ParamsUtils;

import java.util.List;

import okhttp3.FormBody;

public class AddressModel extends BaseModel<AddressApi> {
    private static final String[] PARAMS = {"user_id", "user_name"};
    /**
     * The order of these keys fixes the order of the value array in addUserAddress, so adding or
     * moving a key means moving the matching value too.
     */
    private static final String[] ADDRESS_PARAMS = {"user_id", "user_name", "user_accept_name", "user_province",
            "user_city", "user_area", "user_street", "user_address", "user_mobile", "is_default"};
    /**
     * These are the same keys as ADDRESS_PARAMS with address_id in front, so an update names the
     * record being changed.
     */
    private static final String[] ADDRESS_UPDATE_PARAMS = {"address_id", "user_id", "user_name", "user_accept_name",
            "user_province", "user_city", "user_area", "user_street", "user_address", "user_mobile", "is_default"};
    /**
     * Setting a default sends the address under the key "id", while deletion below sends it under
     * "address_id", so the two key arrays cannot be swapped.
     */
    private static final String[] PARAMS_UPDATE_DEFAULT = {"user_id", "id"};
    private static final String[] ADDRESS_UPDATE_DEFAULT = {"user_id", "address_id"};

    @Override
    protected Class<AddressApi> getApiClass() {
        return AddressApi.class;
    }


    public void getUserAddress(String userId, String userName, retrofit2.Callback<Result<List<AddressData>>> callback) {
        FormBody formBody = ParamsUtils.newBuilder(PARAMS, new String[]{userId, userName}).build();
        getApi().getUserAddress(formBody).enqueue(callback);
    }


    public void addUserAddress(String userId, String userName, String acceptName, String province, String city, String area, String street, String address, String mobile, boolean isDefault, retrofit2.Callback<Result<String>> callback) {
        // The server receives the flag as a digit string: true becomes "1" and false becomes "0".
        int defaults = isDefault ? 1 : 0;
        FormBody formBody = ParamsUtils.newBuilder(ADDRESS_PARAMS, new String[]{userId, userName, acceptName, province, city, area, street, address, mobile, defaults + ""}).build();
        getApi().addUserAddressShopping(formBody).enqueue(callback);
    }

    public void updateUserAddress(String id, String userId, String userName, String acceptname, String province, String city, String area, String street, String address, String mobile, boolean isDefault, retrofit2.Callback<Result<AddressData>> callback) {
        int defaults = isDefault ? 1 : 0;
        FormBody formBody = ParamsUtils.newBuilder(ADDRESS_UPDATE_PARAMS, new String[]{id, userId, userName, acceptname, province, city, area, street, address, mobile, defaults + ""}).build();
        getApi().updateUserAddressShopping(formBody).enqueue(callback);
    }


    public void setAddressDefault(String userId, String addrid, retrofit2.Callback<Result<AddressData>> callback) {
        FormBody formBody = ParamsUtils.newBuilder(PARAMS_UPDATE_DEFAULT, new String[]{userId, addrid}).build();
        getApi().setAddressDefault(formBody).enqueue(callback);
    }

    public void deleteUserAddress(String userId, String id, retrofit2.Callback<Result<AddressData>> callback) {
        // The id argument is sent under address_id, the second key of ADDRESS_UPDATE_DEFAULT.
        FormBody formBody = ParamsUtils.newBuilder(ADDRESS_UPDATE_DEFAULT, new String[]{userId, id}).build();
        getApi().deleteUserAddressShopping(formBody).enqueue(callback);
    }
}
