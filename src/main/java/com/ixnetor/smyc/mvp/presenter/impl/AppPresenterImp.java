/*
 * Handles app-wide work: fetching the system access token, logging in to the Tencent IM SDK,
 * checking the stored user session, and article likes and comments. getSystemAcceptToken stores
 * the token and then calls initUser. initUser reloads the saved user and clears it when the
 * server's login_sign no longer matches the one kept in SPUtils. getUserSig fetches an IM
 * signature and logs in only when the SDK's current login user differs. After that login it
 * registers the shared notification listener and sends the nickname and avatar to the IM profile.
 * The no-argument constructor passes a null view to the base class; each view call here sits
 * behind isActive().
 */
package com.ixnetor.smyc.mvp.presenter.impl;

import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.ixnetor.smyc.R;
import com.ixnetor.smyc.entity.AccessToken;
import com.ixnetor.smyc.entity.Comment;
import com.ixnetor.smyc.entity.Message;
import com.ixnetor.smyc.entity.Result;
import com.ixnetor.smyc.entity.Unkown;
import com.ixnetor.smyc.entity.User;
import com.ixnetor.smyc.mvp.model.AppModel;
import com.ixnetor.smyc.mvp.model.UserModel;
import com.ixnetor.smyc.mvp.presenter.BasePresenter;
import com.ixnetor.smyc.mvp.presenter.IAppPresenter;
import com.ixnetor.smyc.mvp.view.IAppView;
import com.ixnetor.smyc.net.MyCallback;
import com.ixnetor.smyc.tim.helper.TIMPushNotify;
import com.ixnetor.smyc.utils.DateUtils;
import com.ixnetor.smyc.utils.SPUtils;
import com.ixnetor.smyc.utils.StringUtils;
import com.ixnetor.smyc.utils.TextUtils;
import com.ixnetor.smyc.utils.Toast;

import java.util.HashMap;
import java.util.List;

public class AppPresenterImp extends BasePresenter<AppModel, IAppView> implements IAppPresenter
{
	// Each new IM message becomes a notification. One listener, so a second login adds no other.
	private static final V2TIMAdvancedMsgListener NOTIFY_LISTENER = new V2TIMAdvancedMsgListener()
	{
		// The static listener holds this one TIMPushNotify, and every incoming message is posted
		// through it with the launcher icon.
		private final TIMPushNotify notify = new TIMPushNotify();

		@Override
		public void onRecvNewMessage(V2TIMMessage msg)
		{
			notify.sendNotifyMsg(TUIKit.getAppContext(), msg, R.mipmap.ic_launcher);
		}
	};

	public AppPresenterImp()
	{
		super(null);
	}

	public AppPresenterImp(IAppView view)
	{
		super(view);
	}

	@Override
	protected AppModel loadModel()
	{
		return new AppModel();
	}

	// 获取系统默认token
	@Override
	public void getSystemAcceptToken()
	{
		startLoading();
		model.getAccessToken(new MyCallback<AccessToken>()
		{
			@Override
			public void onSuccess(Result<AccessToken> result, AccessToken data)
			{
				// The key, token and guide flag are written before the view is told, so
				// onAcceptToken can rely on them being stored.
				SPUtils.saveSystem(data.system_key, data.access_token);
				SPUtils.saveGuide();
				if (isActive())
					view.onAcceptToken();
				// initUser runs whether or not the view is active, so the stored session is
				// checked even when nobody is watching.
				initUser();
			}

			@Override
			public void onComplete()
			{
				loadComplete();
			}
		});
	}

	// 获取腾讯IM sig
	@Override
	public void getUserSig(final String userId, int appid)
	{
		// Uses its own UserModel rather than the presenter's AppModel.
		new UserModel().getUserSig(userId, appid, new MyCallback<String>()
		{
			@Override
			public void onSuccess(Result<String> result, final String data)
			{
				// The signature is stored even when no new IM login follows.
				User.setUserSig(data);
				System.out.println("---getlogin----->" + TIMManager.getInstance().getLoginUser());
				// No second TUIKit login happens when the SDK already has this user signed in. In
				// that case the listener and profile steps below are also skipped.
				if (!userId.equals(TIMManager.getInstance().getLoginUser()))
				{
					TUIKit.login(userId, data, new IUIKitCallBack()
					{
						@Override
						public void onSuccess(Object data)
						{
							System.out.println("onsuccess------>" + userId + "--/--" + data);
							V2TIMManager.getMessageManager().addAdvancedMsgListener(NOTIFY_LISTENER);
							HashMap<String, Object> profileMap = new HashMap<>();
							// The nickname is always sent. The avatar key is added only when the
							// user has one, expanded by StringUtils.getUrl. No callback is passed
							// for the profile update.
							profileMap.put("Tag_Profile_IM_Nick", User.getUser().nick_name);
							if (TextUtils.hasText(User.getUser().avatar))
								profileMap.put("Tag_Profile_IM_Image", StringUtils.getUrl(User.getUser().avatar));
							TIMFriendshipManager.getInstance().modifySelfProfile(profileMap, null);
						}

						@Override
						public void onError(String module, int errCode, String errMsg)
						{
							// Login errors are only printed; the signature saved above stays set.
							System.out.println(errCode + "---onerror------>" + errMsg);
						}
					});
				}
			}
		});
	}

	/**
	 * Does nothing unless a user id is stored. If the fetched login_sign differs from the stored
	 * sign, the user is cleared and the view is asked to log in, and the fetched data is not
	 * saved. Otherwise the fresh user replaces the stored one.
	 */
	private void initUser()
	{
		if (SPUtils.getUserId() != null)
		{
			new UserModel().getUserInfo(SPUtils.getUserId(), new MyCallback<User>()
			{
				@Override
				public void onSuccess(Result<User> result, User data)
				{
					String login = SPUtils.getLoginSign();
					System.out.println("sign1: " + login);
					System.out.println("sign2: " + data.login_sign);
					if (!data.login_sign.equals(login))
					{
						User.clear();
						if (isActive())
							view.onLogin();
						return;
					}
					data.saveUser();

				}

				@Override
				public boolean onFailed(String info, Throwable ex)
				{
					return false;
				}
			});
		}
	}

	@Override
	public void pushSessionSave(String userId, String talkTo, int socketType, int noticeType, String content)
	{
		// Both callback bodies are empty: the session is saved on the server and no view hears
		// about it.
		model.pushSessionSave(userId, talkTo, socketType, noticeType, content, new MyCallback<Unkown>()
		{

			@Override
			public void onSuccess(Result<Unkown> result, Unkown data)
			{

			}

			@Override
			public boolean onNoStatus(Unkown data)
			{
				return true;
			}
		});
	}

	@Override
	public void userMessageUpdate(String id, int dele)
	{
		model.userMessageUpdate(id, dele, new MyCallback<Unkown>()
		{
			@Override
			public void onSuccess(Result<Unkown> result, Unkown data)
			{

			}

			@Override
			public boolean onNoStatus(Unkown data)
			{
				return true;
			}
		});
	}

	@Override
	public void getUnSendMessage(String userid, int conver, int plat, MyCallback<List<Message>> callback)
	{
		// Passes the caller's callback straight to the model, so the caller handles every outcome.
		model.getUnSendMessage(userid, conver, plat, callback);
	}

	@Override
	public void dianZan(String uid, String aid)
	{
		model.dianZan(uid, aid, new MyCallback<Unkown>()
		{
			@Override
			public void onSuccess(Result<Unkown> result, Unkown data)
			{
				// The toast shows even when the view is inactive; only the view callback is
				// guarded.
				Toast.show(result.info);
				if (isActive() && view instanceof IAppView.IArticleView)
					((IAppView.IArticleView) view).onDian(data);
			}

		});
	}

	@Override
	public void comment(String uid, String aid, final String cont)
	{
		startLoading();
		model.comment(uid, aid, cont, new MyCallback<Unkown>()
		{
			@Override
			public void onSuccess(Result<Unkown> result, Unkown data)
			{
				Toast.show(result.info);
				if (isActive() && view instanceof IAppView.IArticleView)
				{
					// Fills the returned object with the text just sent and today's date from
					// DateUtils.getYMD. This way the view receives the comment content and date
					// together with the server's reply.
					data.unk = cont;
					data.unk2 = DateUtils.getYMD(System.currentTimeMillis());
					((IAppView.IArticleView) view).onComment(data);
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
	public void getComment(String userId, String aid, int type, int page)
	{
		model.getComment(userId, aid, type, page, new MyCallback<List<Comment>>()
		{
			@Override
			public void onSuccess(Result<List<Comment>> result, List<Comment> data)
			{
				if (isActive() && view instanceof IAppView.IArticleView)
					((IAppView.IArticleView) view).onCommentList(data);
			}

			@Override
			public boolean onFailed(String info, Throwable ex)
			{
				return true;
			}

			@Override
			public void onComplete()
			{
				loadComplete();
			}
		});
	}

}
