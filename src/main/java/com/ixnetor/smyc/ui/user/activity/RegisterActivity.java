/*
 * Handles both new-user registration and phone binding, chosen by the boolean "isBind" intent
 * extra read once in onCreated. Clicks validate the form locally and hand the work to a
 * UserPresenterImp, which answers through the IUser.IUserView callbacks: onRegisterCode drives the
 * resend countdown, and onRegister or onBindPhone close the screen. The presenter must exist
 * before any click, so it is created in onCreated, and the countdown timer is cancelled in
 * onDestroy.
 */
package com.ixnetor.smyc.ui.user.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixnetor.smyc.R;
import com.ixnetor.smyc.base.BaseActivity;
import com.ixnetor.smyc.entity.User;
import com.ixnetor.smyc.mvp.presenter.IUserPresenter;
import com.ixnetor.smyc.mvp.presenter.impl.UserPresenterImp;
import com.ixnetor.smyc.mvp.view.IUser;
import com.ixnetor.smyc.utils.TextUtils;
import com.ixnetor.smyc.utils.Toast;

public class RegisterActivity extends BaseActivity implements IUser.IUserView {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_passw)
    EditText etPassw;
    @BindView(R.id.et_passw2)
    EditText etPassw2;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_center)
    TextView tvCenter;
    @BindView(R.id.et_sms)
    EditText etSms;
    @BindView(R.id.tv_get)
    TextView tvGet;

    /**
     * hasMatch is not read in this class; isBinding selects the binding presenter calls over the
     * registration ones.
     */
    private boolean hasMatch, isBinding;
    private IUserPresenter mPresenter;
    /**
     * Set only when a code request succeeds and stays null otherwise, hence the null check in
     * onDestroy.
     */
    private CountDownTimer mDownTimer;

    @Override
    public int getLayout() {
        return R.layout.activity_register;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        mPresenter = new UserPresenterImp(this);
        isBinding = getIntent().getBooleanExtra("isBind", false);
        tvCenter.setText(isBinding ? "绑定手机号" : "注册新用户");
        tvTip.setVisibility(View.GONE);
    }

    @OnClick({R.id.tv_left, R.id.tv_get, R.id.tv_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_get: // 获取验证码
                if (TextUtils.isEmpty(etPhone)) {
                    Toast.show("请输入手机号");
                    return;
                }
                // The button is disabled before the request so repeat taps can't send a second
                // one; onRegisterCode re-enables it on failure or when the countdown ends.
                tvGet.setEnabled(false);
                if (isBinding) {
                    mPresenter.getAuthSmsCode(etPhone.getText().toString());
                } else {
                    mPresenter.getRegisterCode(etPhone.getText().toString());
                }
                break;
            case R.id.tv_register: //注册
                if (TextUtils.isEmpty(etPhone)) {
                    Toast.show("请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(etPassw)) {
                    Toast.show("请输入密码");
                    return;
                }
                // The checks run in order: phone, password, match, then code, and the first that
                // fails shows a toast and stops. Passwords are compared as plain strings, so a
                // filled password with an empty confirm field fails here.
                if (!etPassw.getText().toString().equals(etPassw2.getText().toString())) {
                    Toast.show("两次输入的密码不一致");
                    return;
                }
                if (TextUtils.isEmpty(etSms)) {
                    Toast.show("请输入验证码");
                    return;
                }
                if (isBinding) { // 绑定手机
                    mPresenter.userOauthBind(etPhone.getText().toString(),
                            etPassw.getText().toString(), etSms.getText().toString());
                } else { // 注册
                    mPresenter.doRegister(etPhone.getText().toString(),
                            etPassw.getText().toString(),
                            etSms.getText().toString());
                }
                break;
        }
    }

    /**
     * 注册成功之后
     */
    @Override
    public void onRegister() {
        finish();
    }

    @Override
    public void onRegisterCode(boolean state) {
        if (state) {
            // 100000 ms in total with 1000 ms ticks counts down from about 100 s; for example
            // millisUntilFinished 99500 shows "99s", because integer division drops the remainder.
            mDownTimer = new CountDownTimer(100000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    tvGet.setText(String.format("%s%s",
                            millisUntilFinished / 1000, "s"));
                }

                @Override
                public void onFinish() {
                    tvGet.setEnabled(true);
                    tvGet.setText("获取验证码");
                }
            }.start();
        } else {
            tvGet.setEnabled(true);
            tvGet.setText("获取验证码");
        }
    }

    @Override
    public void onBindPhone(User data) {
        finish();
    }

    /**
     * Required by the view interface and left empty here.
     */
    @Override
    public void onLogin(User data) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any running countdown so onTick and onFinish don't touch views after destroy.
        if (mDownTimer != null) {
            mDownTimer.cancel();
        }
    }

}
