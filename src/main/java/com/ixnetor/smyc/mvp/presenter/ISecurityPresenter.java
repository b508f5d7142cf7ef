package com.ixnetor.smyc.mvp.presenter;

/**
 * Takes only the phone number; no user id is passed to request the code.
 */
public interface ISecurityPresenter {
    /**
     * 获得短信验证码
     *
     * @param telePhone 手机号
     */
    void getSmsCode(String telePhone);
}
