package com.ixnetor.smyc.mvp.presenter;

/**
 * desc: 密码修改:
 * <p>
 */

public interface IModPasswPresenter {

    /**
     * 修改密码
     */
    void updatePassword(String userId, String oldPassword, String newPassword, String confirmPassword);
}
