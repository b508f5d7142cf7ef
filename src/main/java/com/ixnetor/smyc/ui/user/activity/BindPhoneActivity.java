/*
 * Binds a phone number to the current account. The user enters a phone number, requests an SMS
 * code through the user presenter, then submits the phone and the code to userOauthBind. An SMS
 * broadcast receiver is registered in onCreated and unregistered in onDestroy; while registered,
 * it fills the code field when a code message arrives. After a successful code request, a
 * countdown keeps the get-code button disabled and shows the seconds left. The screen closes when
 * the presenter calls onBindPhone or onRegister.
 */
package com.ixnetor.smyc.ui.user.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixnetor.smyc.R;
import com.ixnetor.smyc.base.BaseActivity;
import com.ixnetor.smyc.broadcast.SMSBroadcastReceiver;
import com.ixnetor.smyc.entity.User;
import com.ixnetor.smyc.mvp.presenter.IUserPresenter;
import com.ixnetor.smyc.mvp.presenter.impl.UserPresenterImp;
import com.ixnetor.smyc.mvp.view.IUser;
import com.ixnetor.smyc.utils.TextUtils;
import com.ixnetor.smyc.utils.Toast;

public class BindPhoneActivity extends BaseActivity implements IUser.IUserView {
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_sms)
    EditText etSms;
    @BindView(R.id.tv_get)
    TextView tvGet;
    @BindView(R.id.tv_center)
    TextView tvCenter;
    private IUserPresenter mPresenter;
    private CountDownTimer mDownTimer;
    /**
     * Registered in onCreated and unregistered in onDestroy, and the two calls must stay paired,
     * because Android's unregisterReceiver throws for a receiver that was never registered.
     */
    private SMSBroadcastReceiver smsReceiver;

    @Override
    public int getLayout() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        mPresenter = new UserPresenterImp(this);

        smsReceiver = new SMSBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter(SMSBroadcastReceiver.SMS_ACTION);
        registerReceiver(smsReceiver, intentFilter);
        // The null check covers a code that arrives when etSms is no longer bound, so the listener
        // does not touch a cleared field.
        smsReceiver.setSmsListener(code -> {
            if (etSms != null)
                etSms.setText(code);
        });
    }

    @OnClick({R.id.tv_left, R.id.tv_register, R.id.tv_get})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get:
                if (TextUtils.isEmpty(etPhone)) {
                    Toast.show("请输入手机号");
                    return;
                }
                // Disabled before the request so repeated taps cannot start a second code request;
                // onRegisterCode enables it again on failure or when the countdown finishes.
                tvGet.setEnabled(false);
                mPresenter.getAuthSmsCode(etPhone.getText().toString());
                break;
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_register:
                if (TextUtils.isEmpty(etPhone)) {
                    Toast.show("请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(etSms)) {
                    Toast.show("请输入验证码");
                    return;
                }
                mPresenter.userOauthBind(etPhone.getText().toString(), etSms.getText().toString());
                break;
        }
    }

    @Override
    public void onRegister() {
        finish();
    }

    @Override
    public void onRegisterCode(boolean success) {
        if (success) {
            // The countdown runs 100000 ms with a tick every 1000 ms, so the label counts down
            // from about 100s. For example, 99999 ms left divides to 99 and shows "99s". The
            // button stays disabled until onFinish.
            mDownTimer = new CountDownTimer(100000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    tvGet.setText(String.format("%s%s", millisUntilFinished / 1000, "s"));
                }

                @Override
                public void onFinish() {
                    tvGet.setEnabled(true);
                    tvGet.setText("获取验证码");
                }
            };
            mDownTimer.start();
        } else {
            tvGet.setEnabled(true);
            tvGet.setText("获取验证码");
        }
    }


    @Override
    public void onLogin(User user) {
    }

    @Override
    public void onBindPhone(User user) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(smsReceiver);
        // mDownTimer is only assigned after a successful code request, so it can still be null
        // here. Cancelling it stops ticks from writing to tvGet after the screen is gone.
        if (mDownTimer != null)
            mDownTimer.cancel();
    }
}
