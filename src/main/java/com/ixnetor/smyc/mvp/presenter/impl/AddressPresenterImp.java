/*
 * Turns address-book actions from a view into AddressModel requests and sends each success to
 * whichever IAddressView sub-interface the view implements. Each request gets an anonymous
 * MyCallback, and every callback checks isActive() before it touches the view. Add, update and
 * delete open a loading state with startLoading() and close it in onComplete(). The list fetch and
 * the default switch show no loading state. The int key is never sent to the model; the default
 * and delete paths hand it back to the view unchanged.
 */
package com.ixnetor.smyc.mvp.presenter.impl;

import com.ixnetor.smyc.entity.AddressData;
import com.ixnetor.smyc.entity.Result;
import com.ixnetor.smyc.mvp.model.AddressModel;
import com.ixnetor.smyc.mvp.presenter.BasePresenter;
import com.ixnetor.smyc.mvp.presenter.IAddressPresenter;
import com.ixnetor.smyc.mvp.view.IAddressView;
import com.ixnetor.smyc.net.MyCallback;
import com.ixnetor.smyc.utils.Toast;

import java.util.List;

public class AddressPresenterImp extends BasePresenter<AddressModel, IAddressView> implements IAddressPresenter
{

	public AddressPresenterImp(IAddressView view)
	{
		super(view);
	}

	@Override
	protected AddressModel loadModel()
	{
		return new AddressModel();
	}

	@Override
	public void getUserAddress(String userId, String addrId)
	{
		model.getUserAddress(userId, addrId, new MyCallback<List<AddressData>>()
		{
			@Override
			public void onSuccess(Result<List<AddressData>> result, List<AddressData> data)
			{
				// Only a view that implements IAddressManager receives the list, so an edit screen
				// using this presenter gets nothing from this call.
				if (isActive() && view instanceof IAddressView.IAddressManager)
				{
					((IAddressView.IAddressManager) view).onGetUserAddress(data);
				}
			}
		});
	}

	@Override
	public void addUserAddress(String userId, String name, String phone, String province, String city, String area, String street, String address, String postCode, boolean isDefault)
	{
		startLoading();
		model.addUserAddress(userId, name, phone, province, city, area, street, address, postCode, isDefault, new MyCallback<String>()
		{
			@Override
			public void onSuccess(Result<String> result, String data)
			{
				if (isActive())
				{
					Toast.show(result.info);
					if(view instanceof IAddressView.IEditAddress)
						((IAddressView.IEditAddress) view).onAddAddress();
				}
			}

			@Override
			public void onComplete()
			{
				loadComplete();
			}
		});

	}

	@Override
	public void setDefaultAddress(String addrId,String uid,int key)
	{
		// The model takes uid before addrId, which is the reverse of this method's parameter
		// order.
		model.setAddressDefault(uid,addrId, new MyCallback<AddressData>()
		{
			@Override
			public void onSuccess(Result<AddressData> result, AddressData data)
			{
				// key comes back untouched, so the view can find the row that became the default.
				if (isActive() && view instanceof IAddressView.IAddressManager)
				{
					((IAddressView.IAddressManager) view).onDefAddress(key);
				}
			}
		});
	}

	@Override
	public void updateUserAddress(String addrId, String userId, String name, String phone, String province, String city, String area, String street, String address, String postCode, boolean isDefault, int key)
	{
		startLoading();
		model.updateUserAddress(addrId, userId, name, phone, province, city, area, street, address, postCode, isDefault, new MyCallback<AddressData>()
		{
			@Override
			public void onSuccess(Result<AddressData> result, AddressData data)
			{
				if (isActive())
				{
					Toast.show(result.info);
					if(view instanceof IAddressView.IEditAddress)
						((IAddressView.IEditAddress) view).onUpdateAddress();
				}
			}

			@Override
			public void onComplete()
			{
				loadComplete();
			}
		});
	}

	@Override
	public void deleteUserAddress(String userId, String addrId, int key)
	{
		startLoading();
		model.deleteUserAddress(userId, addrId, new MyCallback<AddressData>()
		{
			@Override
			public void onSuccess(Result<AddressData> result, AddressData data)
			{
				// A delete can come from either screen type. Each matching sub-interface is
				// notified, so a view that implements both gets onDeleteAddress and then
				// onDelAddress(key).
				if (isActive())
				{
					Toast.show(result.info);
					if(view instanceof IAddressView.IEditAddress)
						((IAddressView.IEditAddress) view).onDeleteAddress();
					if(view instanceof IAddressView.IAddressManager)
						((IAddressView.IAddressManager) view).onDelAddress(key);
				}

			}

			@Override
			public void onComplete()
			{
				loadComplete();
			}
		});
	}

}
