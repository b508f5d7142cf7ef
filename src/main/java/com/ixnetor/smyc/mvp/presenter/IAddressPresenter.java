/*
 * Declares the calls a shipping-address screen makes: fetch, add, set as default, update and
 * delete, each naming the user; the last three also take the int key described on
 * setDefaultAddress.
 */
package com.ixnetor.smyc.mvp.presenter;

/**
 * desc: 收货地址
 * <p>
 */

public interface IAddressPresenter {

    void getUserAddress(String userId, String addrId);

    void addUserAddress(String userId, String name, String phone, String province, String city, String area, String street, String address, String postCode, boolean isDefault);

    /**
     * key is handed back to the view unchanged.
     */
    void setDefaultAddress(String addrId, String uid, int key);

    void updateUserAddress(String addrId, String userId, String name, String phone, String province, String city, String area, String street, String address, String postCode, boolean isDefault, int key);

    void deleteUserAddress(String userId, String addrId, int key);
}
