/*
 * Bank-card list, add-card and withdrawal requests go through UserModel, and each result goes to
 * the view sub-interface that matches the screen. A withdrawal chains into a fresh user-info
 * fetch, saves the returned user and hands it to an ITiXian view. The view therefore gets the user
 * record as stored after the withdrawal.
 */
package com.ixnetor.smyc.mvp.presenter.impl;

import com.ixnetor.smyc.entity.Bank;
import com.ixnetor.smyc.entity.Result;
import com.ixnetor.smyc.entity.Unkown;
import com.ixnetor.smyc.entity.User;
import com.ixnetor.smyc.mvp.model.UserModel;
import com.ixnetor.smyc.mvp.presenter.BasePresenter;
import com.ixnetor.smyc.mvp.presenter.IBankPresenter;
import com.ixnetor.smyc.mvp.view.IBankView;
import com.ixnetor.smyc.net.MyCallback;
import com.ixnetor.smyc.utils.Toast;

import java.util.List;

public class BankPresenterImp extends BasePresenter<UserModel, IBankView> implements IBankPresenter
{
	public BankPresenterImp(IBankView view)
	{
		super(view);
	}

	@Override
	protected UserModel loadModel()
	{
		return new UserModel();
	}

	@Override
	public void getBankCardList(String userid)
	{
		model.getBankCardList(userid, new MyCallback<List<Bank>>()
		{
			@Override
			public void onSuccess(Result<List<Bank>> result, List<Bank> data)
			{
				if (isActive() && view instanceof IBankView.IGetList)
					((IBankView.IGetList) view).onBankList(data);
			}

			@Override
			public boolean onFailed(String info, Throwable ex)
			{
				return info != null;
			}
		});
	}

	@Override
	public void addBankCard(String userId,String bankName, String bankCard, String bankOwner)
	{
		startLoading();
		model.addBankCard(userId,bankName, bankCard, bankOwner, new MyCallback<Unkown>()
		{
			@Override
			public void onSuccess(Result<Unkown> result, Unkown data)
			{
				if (isActive())
				{
					Toast.show(result.info);
					if(view instanceof IBankView.IAddView)
						((IBankView.IAddView) view).onAddBank();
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
	public void tiXian(final String userId,String bankId, double money, String paypwd)
	{
		// Loading stays open across both requests. It closes in onFailed if the withdrawal fails,
		// and otherwise in the user fetch's onComplete.
		startLoading();
		model.tiXian(userId,bankId,money,paypwd,new MyCallback<Unkown>()
		{
			@Override
			public void onSuccess(Result<Unkown> result, Unkown data)
			{
				// The toast is shown without an isActive check.
				Toast.show(result.info);
				model.getUserInfo(userId, new MyCallback<User>()
				{
					@Override
					public void onSuccess(Result<User> result, User data)
					{
						// The user is saved even when the view is inactive; only the view callback
						// is guarded.
						data.saveUser();
						if(isActive() && view instanceof IBankView.ITiXian)
							((IBankView.ITiXian) view).onTiXian(data);
					}

					@Override
					public void onComplete()
					{
						loadComplete();
					}
				});
			}

			@Override
			public boolean onFailed(String info, Throwable ex)
			{
				loadComplete();
				// Closes the loading state first, then returns the base class's decision.
				return super.onFailed(info, ex);
			}
		});
	}

}
