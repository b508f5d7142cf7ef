/*
 * Groups address callbacks. One sub-interface receives the address list, plus default and delete
 * results by id. The other receives bare add, update and delete completions.
 */
package com.ixnetor.smyc.mvp.view;

import com.ixnetor.smyc.entity.AddressData;

import java.util.List;

public interface IAddressView extends IView {

    interface IAddressManager extends IAddressView {
        void onGetUserAddress(List<AddressData> addressList);
        void onDefAddress(int id);
        void onDelAddress(int id);
    }

    interface IEditAddress extends IAddressView {
        void onAddAddress();
        void onUpdateAddress();
        void onDeleteAddress();
    }
}
