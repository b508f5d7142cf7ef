/*
 * Declares phone-based login and registration by password or code, banner and comment queries, and
 * loginForWeixin with userOauthBind, which is overloaded with or without a userId before openId
 * and accessToken.
 */
package com.ixnetor.smyc.mvp.presenter;

public interface IUserPresenter {

    /**
     * 获得验证码
     *
     * @param phone 手机号
     */
    void getAuthSmsCode(String phone);

    void getRegisterCode(String phone);

    void getLoginCode(String phone);


    void doRegister(String phone, String password, String smsCode);

    void doLogin(String phone, String password);

    void loginByCode(String phone, String code);

    /**
     * userId is an int here, while every other user id in this interface is a String.
     */
    void getBanner(int userId);

    void getCommentList(String userId, int page, int pageSize);

    void loginForWeixin();

    void userOauthBind(String openId, String accessToken);

    void userOauthBind(String userId, String openId, String accessToken);

}
