/*
 * Handles sign-in and account flows for the user screens: password login, SMS-code login, SMS
 * codes for registration, login and binding, registration, phone binding for a third-party login,
 * and WeChat login, plus a banner advert and a paged comment list. Most flows call startLoading
 * and close it with loadComplete. Login and bind flows store the returned login_sign through
 * SPUtils and save the User with saveUser before the view hears of it. WeChat login chains several
 * asynchronous steps: an auth request to the WeChat app, a code handed to the static
 * Constants.wxCodeCallback, a token exchange, a profile fetch that stores the platform fields in
 * SPUtils, and finally the server's OAuth login. The single view field is cast to IUser.IBanner,
 * IUserView or ICommon depending on the method, so each method needs a view implementing the
 * matching interface.
 */
package com.ixnetor.smyc.mvp.presenter.impl;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.ixnetor.smyc.common.Constants;
import com.ixnetor.smyc.entity.Advert;
import com.ixnetor.smyc.entity.Fans;
import com.ixnetor.smyc.entity.RegResult;
import com.ixnetor.smyc.entity.Result;
import com.ixnetor.smyc.entity.User;
import com.ixnetor.smyc.entity.WxInfo;
import com.ixnetor.smyc.entity.WxToken;
import com.ixnetor.smyc.mvp.model.UserModel;
import com.ixnetor.smyc.mvp.presenter.BasePresenter;
import com.ixnetor.smyc.mvp.presenter.IUserPresenter;
import com.ixnetor.smyc.mvp.view.IUser;
import com.ixnetor.smyc.net.MyCallback;
import com.ixnetor.smyc.net.WxCallback;
import com.ixnetor.smyc.utils.SPUtils;
import com.ixnetor.smyc.utils.Toast;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 用户相关实现
 */

public class UserPresenterImp extends BasePresenter<UserModel, IUser> implements IUserPresenter {

    public UserPresenterImp(IUser view) {
        super(view);
    }

    @Override
    protected UserModel loadModel() {
        return new UserModel();
    }


    /**
     * Only the first advert of the returned list is shown, and an empty list leaves the view
     * untouched. No loading indicator is used here.
     */
    @Override
    public void getBanner(int id) {
        model.getBanner(id, new MyCallback<List<Advert>>() {

            @Override
            public void onSuccess(Result<List<Advert>> result, List<Advert> adverts) {
                if (isActive() && adverts.size() > 0)
                    ((IUser.IBanner) view).onBanner(adverts.get(0));
            }
        });
    }

    /**
     * Loading is closed in two places: when WeChat data cannot be obtained (WxInfo is null), or in
     * onComplete of the server OAuth login.
     */
    @Override
    public void loginForWeixin() {
        startLoading();
        getWeiXinInfo(new WxCallback<WxInfo>() {
            @Override
            public void onFinish(WxInfo wxInfo) {
                if (wxInfo == null) {
                    loadComplete();
                    return;
                }
                // WxInfo.oauthName is read through the class rather than from this response. It is
                // sent along with the WeChat profile and the unionid and openid.
                model.userOauthLogin(wxInfo.nickname, wxInfo.getSex(), wxInfo.headimgurl, wxInfo.province, wxInfo.city, wxInfo.country,
                        WxInfo.oauthName, wxInfo.unionid, wxInfo.openid, new MyCallback<User>() {
                            @Override
                            public void onSuccess(Result<User> result, User u) {
                                // When the server returns user_id it is copied into id. Otherwise
                                // login_sign is stored, so on this path the sign is saved only
                                // when user_id is null.
                                if (u.user_id != null) {
                                    u.id = u.user_id;
                                } else {
                                    saveLoginSign(u.login_sign);
                                }
                                u.saveUser();
                                ((IUser.IUserView) view).onLogin(u);
                            }

                            @Override
                            public void onComplete() {
                                loadComplete();
                            }
                        });
            }
        });
    }

    @Override
    public void loginByCode(String phone, String code) {
        startLoading();
        model.loginBySmsCode(phone, code, new MyCallback<User>() {
            @Override
            public void onSuccess(Result<User> result, User u) {
                Toast.show(result.info);
                saveLoginSign(u.login_sign);
                // The inner request starts from the outer onSuccess. The User from the first call
                // is used only for its login_sign and id; the full User comes from getUserInfo and
                // is the one saved and passed to onLogin.
                model.getUserInfo(u.id, new MyCallback<User>() {
                    @Override
                    public void onSuccess(Result<User> result, User user) {
                        if (isActive()) {
                            user.saveUser();
                            ((IUser.IUserView) view).onLogin(user);
                        }
                    }

                    @Override
                    public void onComplete() {
                        loadComplete();
                    }
                });

            }

            @Override
            public void onComplete() {
                loadComplete();
            }
        });
    }

    /**
     * Requests an SMS code for account binding. onRegisterCode(true) or onRegisterCode(false)
     * tells the view whether sending worked. Loading ends in onSuccess only while the view is
     * active, and in onFailed every time.
     */
    @Override
    public void getAuthSmsCode(String phone) {
        startLoading();
        model.getSmsCodeForOauth(phone, new MyCallback<Boolean>() {
            @Override
            public void onSuccess(Result<Boolean> result, Boolean aBoolean) {
                if (isActive()) {
                    loadComplete();
                    Toast.show(result.info);
                    ((IUser.IUserView) view).onRegisterCode(true);
                }

            }

            @Override
            public boolean onFailed(String info, Throwable t) {
                loadComplete();
                ((IUser.IUserView) view).onRegisterCode(false);
                // Returns false for every failure, as the other SMS-code requests below also do.
                return false;
            }
        });
    }

    /**
     * Same two-step flow as loginByCode, starting from account and password: store the sign, then
     * fetch, save and report the full user.
     */
    @Override
    public void doLogin(String acc, String passw) {
        startLoading();
        model.doLogin(acc, passw, new MyCallback<User>() {
            @Override
            public void onSuccess(Result<User> result, User u) {
                Toast.show(result.info);
                saveLoginSign(u.login_sign);
                model.getUserInfo(u.id, new MyCallback<User>() {
                    @Override
                    public void onSuccess(Result<User> result, User user) {
                        if (isActive()) {
                            user.saveUser();
                            ((IUser.IUserView) view).onLogin(user);
                        }
                    }

                    @Override
                    public void onComplete() {
                        loadComplete();
                    }
                });

            }

            @Override
            public void onComplete() {
                loadComplete();
            }
        });
    }

    /**
     * Same view signals as getAuthSmsCode, but loading ends in onComplete rather than inside
     * onSuccess and onFailed.
     */
    @Override
    public void getRegisterCode(String phone) {
        startLoading();
        model.getSmsCode(phone, new MyCallback<Boolean>() {
            @Override
            public void onSuccess(Result<Boolean> result, Boolean aBoolean) {
                if (isActive()) {
                    Toast.show(result.info);
                    ((IUser.IUserView) view).onRegisterCode(true);
                }
            }

            @Override
            public boolean onFailed(String info, Throwable t) {
                ((IUser.IUserView) view).onRegisterCode(false);
                return false;
            }

            @Override
            public void onComplete() {
                loadComplete();
            }
        });
    }

    /**
     * Identical to getRegisterCode except that the code is requested through getSmsCodeForLogin.
     */
    @Override
    public void getLoginCode(String phone) {
        startLoading();
        model.getSmsCodeForLogin(phone, new MyCallback<Boolean>() {
            @Override
            public void onSuccess(Result<Boolean> result, Boolean aBoolean) {
                if (isActive()) {
                    Toast.show(result.info);
                    ((IUser.IUserView) view).onRegisterCode(true);
                }
            }

            @Override
            public boolean onFailed(String info, Throwable t) {
                ((IUser.IUserView) view).onRegisterCode(false);
                return false;
            }

            @Override
            public void onComplete() {
                loadComplete();
            }
        });
    }

    @Override
    public void doRegister(String acc, String passw, String code) {
        startLoading();
        // The model takes the code first, then account and password, an order that differs from
        // this method's parameters. The RegResult is not passed on; the view only gets onRegister.
        model.doRegister(code, acc, passw, new MyCallback<RegResult>() {
            @Override
            public void onSuccess(Result<RegResult> result, RegResult user) {
                if (isActive()) {
                    Toast.show(result.info);
                    ((IUser.IUserView) view).onRegister();
                }
            }

            @Override
            public void onComplete() {
                loadComplete();
            }
        });
    }

    /**
     * Binds a phone using the stored third-party profile. The pname, openid, unionid, nick, sex
     * and headimg values read from SPUtils go to the server with the mobile number and SMS code. A
     * key absent from the map gives null through Map.get.
     */
    @Override
    public void userOauthBind(String mobile, String smsCode) {
        startLoading();
        Map<String, String> loginPlatformMap = SPUtils.getLoginPlatformInfo();
        model.userOauthBind(mobile, smsCode, loginPlatformMap.get("pname"), loginPlatformMap.get("openid")
                , loginPlatformMap.get("unionid"), loginPlatformMap.get("nick")
                , loginPlatformMap.get("sex"), loginPlatformMap.get("headimg"), new MyCallback<User>() {
                    @Override
                    public void onSuccess(Result<User> result, User user) {
                        // The sign and user are stored even when the view is no longer active;
                        // only the toast and the view callback wait for isActive.
                        saveLoginSign(user.login_sign);
                        user.saveUser();
                        if (isActive()) {
                            Toast.show(result.info);
                            ((IUser.IUserView) view).onBindPhone(user);
                        }
                    }

                    @Override
                    public void onComplete() {
                        loadComplete();
                    }
                });
    }

    /**
     * Same binding as the two-argument form, with a password sent as well.
     */
    @Override
    public void userOauthBind(String mobile, String password, String smsCode) {
        startLoading();
        Map<String, String> loginPlatformMap = SPUtils.getLoginPlatformInfo();
        model.userOauthBind(mobile, password, smsCode, loginPlatformMap.get("pname"), loginPlatformMap.get("openid")
                , loginPlatformMap.get("unionid"), loginPlatformMap.get("nick")
                , loginPlatformMap.get("sex"), loginPlatformMap.get("headimg"), new MyCallback<User>() {
                    @Override
                    public void onSuccess(Result<User> result, User user) {
                        saveLoginSign(user.login_sign);
                        user.saveUser();
                        if (isActive()) {
                            Toast.show(result.info);
                            ((IUser.IUserView) view).onBindPhone(user);
                        }
                    }

                    @Override
                    public void onComplete() {
                        loadComplete();
                    }
                });
    }


    /**
     * Delegates with no token callback, so only the WeChat user info is fetched after the token
     * exchange.
     */
    private void getWeiXinInfo(final WxCallback<WxInfo> infoCallback) {
        getWeiXinInfo(null, infoCallback);
    }

    /**
     * Checks that WeChat is installed and its supported API level, sends a SendAuth request for
     * the snsapi_userinfo scope, then stores a handler in the static Constants.wxCodeCallback that
     * takes the returned code.
     */
    private void getWeiXinInfo(final WxCallback<WxToken> callback, final WxCallback<WxInfo> infoCallback) {
        IWXAPI api = Constants.WxAPI();
        // Both failed checks close the loading indicator but call neither callback, so
        // loginForWeixin's onFinish is not reached on these paths.
        if (!api.isWXAppInstalled()) {
            Toast.show("请先安装微信");
            loadComplete();
            return;
        }
        // minimum supported WeChat SDK version
        if (api.getWXAppSupportAPI() < 570425345) {
            Toast.show("当前的微信版本不被支持");
            loadComplete();
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "diandi_wx_login";
        api.sendReq(req);

        // The handler is assigned after sendReq. As a single static field it replaces any handler
        // left by an earlier call. A null code closes loading and ends the flow without calling
        // either callback.
        Constants.wxCodeCallback = code -> {
            if (code == null) {
                loadComplete();
                return;
            }
            // Exchanges the code for a token using the app id and secret held in Constants.
            model.getTokenAndOpenIdUnionIdByCode(Constants.WX_APP_ID, Constants.WX_SECRET, code, new Callback<WxToken>() {
                @Override
                public void onResponse(Call<WxToken> call, Response<WxToken> response) {
                    // With both callbacks null the response is ignored.
                    if (callback != null || infoCallback != null) {
                        WxToken wxToken = response.body();
                        if (wxToken != null) {
                            // An invalid token shows errmsg and then falls through to onFailure,
                            // as a null body does, so each non-null callback receives null.
                            if (!wxToken.isValid()) {
                                Toast.show(wxToken.errmsg);
                            } else {
                                if (callback != null) {
                                    callback.onFinish(wxToken);
                                }
                                if (infoCallback != null) {
                                    getWxUserInfo(wxToken.access_token, wxToken.openid, infoCallback);
                                }
                                // Returning here skips the onFailure call below once a valid token
                                // has been passed on.
                                return;
                            }
                        }
                        onFailure(null, null);
                    }
                }

                @Override
                public void onFailure(Call<WxToken> call, Throwable t) {
                    if (callback != null) callback.onFinish(null);
                    if (infoCallback != null) infoCallback.onFinish(null);
                }
            });
        };
    }

    /**
     * Fetches the WeChat profile. A body with errcode 0 is first saved through SPUtils under
     * Constants.OAUTH_WX, the fields the userOauthBind methods read back, and then handed to the
     * callback. A null body or any other errcode becomes onFinish(null).
     */
    final void getWxUserInfo(String token, String openId, final WxCallback<WxInfo> callback) {
        model.getWxUserInfo(token, openId, new Callback<WxInfo>() {
            @Override
            public void onResponse(Call<WxInfo> call, Response<WxInfo> response) {
                if (callback != null) {
                    WxInfo wxInfo = response.body();
                    if (wxInfo != null && wxInfo.errcode == 0) {
                        SPUtils.saveLoginPlatformInfo(Constants.OAUTH_WX, wxInfo.openid, wxInfo.unionid
                                , wxInfo.nickname, wxInfo.getSex(), wxInfo.headimgurl);
                        callback.onFinish(wxInfo);
                    } else {
                        onFailure(null, null);
                    }
                }
            }

            @Override
            public void onFailure(Call<WxInfo> call, Throwable t) {
                if (callback != null) callback.onFinish(null);
            }
        });
    }

    /**
     * Loads a page of Fans for a company through getCommentList2. Failures return info != null and
     * are not shown to the view, and loadComplete runs in onComplete.
     */
    @Override
    public void getCommentList(String companyId, int index, int size) {
        model.getCommentList2(companyId, index, size, new MyCallback<List<Fans>>() {
            @Override
            public void onSuccess(Result<List<Fans>> result, List<Fans> data) {
                if (isActive())
                    ((IUser.ICommon) view).onData(data);
            }

            @Override
            public boolean onFailed(String info, Throwable t) {
                return info != null;
            }

            @Override
            public void onComplete() {
                loadComplete();
            }
        });
    }

    /**
     * Single place where the login sign is written to SPUtils; the login and bind flows above all
     * go through it.
     */
    final void saveLoginSign(String sign) {
        SPUtils.saveLoginSign(sign);
    }
}
