/*
 * Runs a delete-account flow. The phone field is prefilled from User, a code is requested and then
 * checked through loginByCode, and a successful onLogin reveals the section holding the submit
 * button. Confirming the dialog shows a loading state for two seconds, then sets
 * Constants.mAccountDeleted, clears User and finishes. onRegisterCode drives the resend button
 * through a countdown timer that onDestroy cancels.
 */
package com.ixnetor.smyc.ui.user.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixnetor.smyc.R;
import com.ixnetor.smyc.base.BaseActivity;
import com.ixnetor.smyc.common.Constants;
import com.ixnetor.smyc.entity.User;
import com.ixnetor.smyc.mvp.presenter.IUserPresenter;
import com.ixnetor.smyc.mvp.presenter.impl.UserPresenterImp;
import com.ixnetor.smyc.mvp.view.IUser;
import com.ixnetor.smyc.ui.dialog.ConfirmTipDialog;
import com.ixnetor.smyc.utils.TextUtils;
import com.ixnetor.smyc.utils.Toast;

public class ZhuXiaoActivity extends BaseActivity implements IUser.IUserView {

    @BindView(R.id.ll_next)
    ViewGroup llNext;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_sms)
    EditText etSms;
    @BindView(R.id.tv_get)
    TextView tvGet;

    private CountDownTimer mDownTimer;

    private IUserPresenter mPresenter;

    @Override
    public int getLayout() {
        return R.layout.activity_zhuxiao;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        mPresenter = new UserPresenterImp(this);
        etPhone.setText(User.getUser().mobile);
    }

    @OnClick({R.id.iv_back, R.id.tv_get, R.id.tv_next, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_get:
                // Disabled at once so repeated taps cannot send more code requests; onRegisterCode
                // re-enables it on failure or when the countdown ends.
                tvGet.setEnabled(false);
                mPresenter.getLoginCode(etPhone.getText().toString());
                break;
            case R.id.tv_next:
                if (TextUtils.isEmpty(etSms)) {
                    Toast.show("请输入验证码");
                    return;
                }
                mPresenter.loginByCode(etPhone.getText().toString(), etSms.getText().toString());
                break;
            case R.id.tv_submit:
                new ConfirmTipDialog().setMessage("确认要注销账号吗，注销后将不可恢复").setCallback(()-> {
                    showLoading();
                    // Posted on a view so it runs on the main thread after 2000 ms; the flag is
                    // set and User cleared only once that delay has passed.
                    tvGet.postDelayed(()-> {
                        Constants.mAccountDeleted = true;
                        closeLoading();
                        User.clear();
                        finish();
                    },2000);
                }).show(getSupportFragmentManager());
                break;
        }
    }

    @Override
    public void onLogin(User user) {
        llNext.setVisibility(View.VISIBLE);

    }

    @Override
    public void onRegister() {

    }

    @Override
    public void onRegisterCode(boolean state) {
        if (state) {
            // Runs for 100000 ms with a tick every 1000 ms, and the label shows whole seconds; for
            // example, 42500 ms left shows 42s.
            mDownTimer = new CountDownTimer(100000, 1000){
                @Override
                public void onTick(long millisUntilFinished) {
                    tvGet.setText(String.format("%s%s", millisUntilFinished / 1000, "s"));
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
    public void onBindPhone(User user) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so it no longer updates tvGet after the screen is destroyed.
        if (mDownTimer != null)
            mDownTimer.cancel();
    }
}
