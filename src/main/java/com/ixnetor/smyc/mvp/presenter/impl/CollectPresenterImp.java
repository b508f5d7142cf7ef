/*
 * Sends collection requests to CollectModel: list, add, delete and an is-collected check. pos is
 * carried through unchanged, so the view knows which item a result belongs to. onCollect(pos,
 * flag) is shared: a successful collect reports true and a successful isCollect check reports
 * false.
 */
package com.ixnetor.smyc.mvp.presenter.impl;

import com.ixnetor.smyc.entity.Collect;
import com.ixnetor.smyc.entity.Result;
import com.ixnetor.smyc.entity.Unkown;
import com.ixnetor.smyc.mvp.model.CollectModel;
import com.ixnetor.smyc.mvp.presenter.BasePresenter;
import com.ixnetor.smyc.mvp.presenter.ICollectPresenter;
import com.ixnetor.smyc.mvp.view.ICollectView;
import com.ixnetor.smyc.net.MyCallback;
import com.ixnetor.smyc.utils.Toast;

import java.util.List;

public class CollectPresenterImp extends BasePresenter<CollectModel, ICollectView> implements ICollectPresenter
{
	public CollectPresenterImp(ICollectView view)
	{
		super(view);
	}

	@Override
	protected CollectModel loadModel()
	{
		return new CollectModel();
	}

	@Override
	public void getCollect(String uid, int page, int index)
	{

		model.getMyCollect(uid, page, index, new MyCallback<List<Collect>>()
		{
			@Override
			public void onSuccess(Result<List<Collect>> result, List<Collect> data)
			{
				if (isActive())
					view.onGetCollect(data);
			}

			@Override
			public void onComplete()
			{
				loadComplete();
			}
		});
	}


	@Override
	public void collect(String userId, String userName, String select, final int pos)
	{
		model.collect(userId, userName, select, new MyCallback<Unkown>()
		{
			@Override
			public void onSuccess(Result<Unkown> result, Unkown data)
			{
				if (isActive())
				{
					Toast.show(result.info);
					// true marks a new collect, unlike the false sent by a successful isCollect
					// check.
					view.onCollect(pos, true);
				}
			}
		});
	}

	@Override
	public void deleteCollect(String userId, String select, final int pos)
	{
		model.deleteCollect(userId, select, new MyCallback<Unkown>()
		{
			@Override
			public void onSuccess(Result<Unkown> result, Unkown data)
			{
				if (isActive())
				{

					view.onDeleteCollect(pos);

				}
			}

			@Override
			public boolean onNoStatus(Unkown data)
			{
				// A reply without status counts as a successful delete, so an active view still
				// gets onDeleteCollect(pos).
				onSuccess(null, null);
				return true;
			}
		});
	}

	@Override
	public void isCollect(String userId, String select, final int pos)
	{
		model.isCollect(userId, select, new MyCallback<Unkown>()
		{
			@Override
			public void onSuccess(Result<Unkown> result, Unkown data)
			{
				if (isActive())
				{
					// A successful check is reported with false, the opposite of the failure path
					// below.
					view.onCollect(pos, false);
				}
			}

			@Override
			public boolean onFailed(String info, Throwable ex)
			{
				// A failed check is reported with true. This callback is made only while the view
				// is active.
				if (isActive())
					view.onCollect(pos, true);
				return info != null;
			}
		});
	}


}
