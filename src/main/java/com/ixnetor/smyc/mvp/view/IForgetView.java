/*
 * Password-reset callbacks: the SMS code string, update completion, and a no-password-set case.
 */
package com.ixnetor.smyc.mvp.view;

public interface IForgetView extends IView {
    void onSmsCode(String smsCode);

    void onUpdateResult();

    void onNotSetPassword();
}
