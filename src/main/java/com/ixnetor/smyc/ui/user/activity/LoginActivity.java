/*
 * Password login screen. It checks that the phone and password fields are filled before passing
 * both to IUserPresenter.doLogin, and it leads to registration, password recovery and a Weixin
 * login through the same presenter. The presenter reports back through onLogin, which either
 * closes the screen or, for a user whose id is "0", first offers to bind a phone.
 */
package com.ixnetor.smyc.ui.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixnetor.smyc.R;
import com.ixnetor.smyc.base.BaseActivity;
import com.ixnetor.smyc.entity.User;
import com.ixnetor.smyc.mvp.presenter.IUserPresenter;
import com.ixnetor.smyc.mvp.presenter.impl.UserPresenterImp;
import com.ixnetor.smyc.mvp.view.IUser;
import com.ixnetor.smyc.ui.dialog.ConfirmTipDialog;
import com.ixnetor.smyc.utils.TextUtils;
import com.ixnetor.smyc.utils.Toast;

public class LoginActivity extends BaseActivity implements IUser.IUserView {
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_passw)
    EditText etPassw;
    private IUserPresenter mPresenter;

    @Override
    public int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        mPresenter = new UserPresenterImp(this);

    }

    @OnClick({R.id.tv_login, R.id.tv_register, R.id.tv_forget, R.id.iv_eye, R.id.tv_weixin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_login:
                // Each check shows a toast and returns at the first empty field, so doLogin is
                // called only when TextUtils.isEmpty passes for both fields.
                if (TextUtils.isEmpty(etPhone)) {
                    Toast.show("请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(etPassw)) {
                    Toast.show("请输入密码");
                    return;
                }
                mPresenter.doLogin(etPhone.getText().toString(), etPassw.getText().toString());
                break;
            case R.id.tv_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.tv_forget:
                // The extras tell ForgetPasswActivity which flow to run ("type" is "password") and
                // which title to show.
                startActivity(new Intent(this, ForgetPasswActivity.class)
                        .putExtra("type", "password").putExtra("title", "找回登录密码"));
                break;
            case R.id.iv_eye:
                // If the password is currently shown as plain text it is masked again; in any
                // other state, including the masked default, it is revealed.
                if (etPassw.getTransformationMethod() instanceof HideReturnsTransformationMethod) {
                    etPassw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    etPassw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
            case R.id.tv_weixin:
                mPresenter.loginForWeixin();
                break;
        }
    }

    @Override
    public void onLogin(User user) {
        // An id of "0" marks a user without a bound phone. Confirming opens RegisterActivity with
        // isBind set to true and closes this screen; cancelling only closes it.
        if ("0".equals(user.id)) { //需要绑定手机号
            new ConfirmTipDialog().setMessage("是否绑定手机？").setCallback(() -> {
                startActivity(new Intent(this, RegisterActivity.class)
                        .putExtra("isBind", true));
                finish();
            }).setCancelCallback(this::finish).show(getSupportFragmentManager());
        } else {
            finish();
        }
    }

    @Override
    public void onRegister() {

    }

    @Override
    public void onRegisterCode(boolean state) {

    }

    @Override
    public void onBindPhone(User user) {

    }
}
