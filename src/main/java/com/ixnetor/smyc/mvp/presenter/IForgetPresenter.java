package com.ixnetor.smyc.mvp.presenter;

/**
 * updatePassword takes type as a String, not an int, and takes confirmPassword with password
 * instead of comparing them here.
 */
public interface IForgetPresenter {

    /**
     * 获得短信验证码
     *
     * @param phone 手机号
     */
    void getSmsCode(String phone);

    /**
     * 修改密码
     *
     * @param phone           手机号
     * @param password        密码
     * @param confirmPassword 确认密码
     * @param smsCode         验证码
     * @param type            类型
     */
    void updatePassword(String phone, String password, String confirmPassword, String smsCode, String type);

    /**
     * 查看是否需要重置密码
     * @param userId
     * @param phone
     */
    void isResetPassword(String userId, String phone);

    /**
     * 获取用户信息
     * @param phone
     */
    void getUserInfo(String phone);
}
