/*
 * Handles banner loading, the design check, company info and two application flows. Both
 * application flows upload image files through ApplyModel first and then submit the server paths
 * that come back. The personal flow reuses one Param over two passes: it uploads the front image,
 * stores that path in place of the local one, and calls itself again to upload the back. The
 * company flow nests the logo and licence uploads before calling the model's apply. A null upload
 * response ends the loading state and stops the chain, so nothing is submitted.
 */
package com.ixnetor.smyc.mvp.presenter.impl;

import com.ixnetor.smyc.entity.Advert;
import com.ixnetor.smyc.entity.Param;
import com.ixnetor.smyc.entity.Result;
import com.ixnetor.smyc.entity.Status;
import com.ixnetor.smyc.entity.Unkown;
import com.ixnetor.smyc.entity.UploadRes;
import com.ixnetor.smyc.entity.User;
import com.ixnetor.smyc.mvp.model.ApplyModel;
import com.ixnetor.smyc.mvp.presenter.BasePresenter;
import com.ixnetor.smyc.mvp.presenter.IApplyPresenter;
import com.ixnetor.smyc.mvp.view.IApplyView;
import com.ixnetor.smyc.net.MyCallback;
import com.ixnetor.smyc.net.UploadCallback;
import com.ixnetor.smyc.ui.main.fragment.MineFragment;
import com.ixnetor.smyc.utils.Toast;

import java.io.File;
import java.util.List;

public class ApplyPresenterImp extends BasePresenter<ApplyModel, IApplyView> implements IApplyPresenter
{
	public ApplyPresenterImp(IApplyView view)
	{
		super(view);
	}

	@Override
	protected ApplyModel loadModel()
	{
		return new ApplyModel();
	}

	@Override
	public void getBanner(int id)
	{
		model.getBanner(id, new MyCallback<List<Advert>>()
		{
			@Override
			public void onSuccess(Result<List<Advert>> result, List<Advert> data)
			{
				if (isActive())
					view.onBanner(data);
			}

			@Override
			public boolean onNoStatus(List<Advert> data)
			{
				return true;
			}
		});
	}

	@Override
	public void validateDesign(String uid)
	{
		startLoading();
		// This callback has no onComplete. Loading ends inside the active branch on success and
		// always in onFailed.
		model.validateDesign(uid, new MyCallback<Status>()
		{
			@Override
			public void onSuccess(Result<Status> result, Status data)
			{
				if (isActive())
				{
					view.onValidateDesign(data);
					loadComplete();
				}
			}

			@Override
			public boolean onFailed(String info, Throwable ex)
			{
				loadComplete();
				return false;
			}
		});
	}

	@Override
	public void getCompanyInfo(String cid)
	{
		// A MineFragment view gets no loading state for this request.
		if (!(view instanceof MineFragment))
			startLoading();
		model.getCompanyInfo(cid, new MyCallback<User.Company>()
		{
			@Override
			public void onSuccess(Result<User.Company> result, User.Company data)
			{
				if (isActive())
					view.onCompany(data);
			}

			@Override
			public boolean onNoStatus(User.Company data)
			{
				// A reply without status is treated as success with no company, so an active view
				// gets onCompany(null).
				onSuccess(null, null);
				return true;
			}

			@Override
			public void onComplete()
			{
				loadComplete();
			}
		});
	}

	@Override
	public void apply(final Param param)
	{
		startLoading();
		// flag picks the local file: 0 uploads front, any other value uploads back.
		model.upload(new File(param.flag == 0 ? param.front : param.back), new UploadCallback()
		{
			@Override
			public void onResponse(UploadRes res)
			{
				if (res == null)
				{
					loadComplete();
					return;
				}
				// Example: called with flag 0, the front image is uploaded, flag becomes 1 and
				// front becomes the server path, then apply runs again. The second pass calls
				// startLoading again, uploads back, and submits front with res.path as the back.
				// The caller's Param is changed in place.
				if (param.flag == 0)
				{
					param.flag = 1;
					param.front = res.path;
					apply(param);
				} else
					model.apply(param.uid, param.name, param.number, param.front, res.path, new MyCallback<Unkown>()
					{

						@Override
						public void onSuccess(Result<Unkown> result, Unkown data)
						{
							if (isActive())
							{
								Toast.show(result.info);
								view.onApply();
							}
						}

						@Override
						public void onComplete()
						{
							loadComplete();
						}
					});
			}
		});
	}

	@Override
	public void apply(final int which, final String userId, final String companyName, String bornTime, String companyPhone, String companyRegistMoney, String logo, String licence, final String province, final String city, final String area, final String street, final String address)
	{
		System.out.println("=======which================================>"+which);
		startLoading();
		model.upload(new File(logo), new UploadCallback()
		{
			@Override
			public void onResponse(UploadRes res)
			{
				if (res == null)
				{
					loadComplete();
					return;
				}
				// The uploaded logo path shadows the local logo parameter; the licence upload
				// below still uses its local file path.
				final String logo = res.path;
				model.upload(new File(licence), new UploadCallback()
				{
					@Override
					public void onResponse(UploadRes res)
					{
						if (res == null)
						{
							loadComplete();
							return;
						}
						// which goes to the model first, along with the two uploaded paths in
						// place of the local ones.
						model.apply(which,userId, companyName, bornTime, companyPhone, companyRegistMoney, logo, res.path, province, city, area, street, address, new MyCallback<Unkown>()
						{
							@Override
							public void onSuccess(Result<Unkown> result, Unkown data)
							{
								if (isActive())
								{
									Toast.show(result.info);
									view.onApply();
								}

							}

							@Override
							public void onComplete()
							{
								loadComplete();
							}
						});
					}
				});
			}
		});
	}
}
