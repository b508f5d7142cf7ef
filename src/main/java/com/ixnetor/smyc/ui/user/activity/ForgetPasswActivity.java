/*
 * Runs the first step of a phone-verified flow. The user enters a phone number, asks the presenter
 * for an SMS code and types the code back. The presenter answers through onSmsCode, which stores
 * the code and starts a countdown that keeps the request button disabled. tv_next checks the typed
 * code against the stored one and opens ForgetPassw2Activity for request 101. When that screen
 * returns RESULT_OK, this one reports 100 to its own caller and closes.
 */
package com.ixnetor.smyc.ui.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixnetor.smyc.R;
import com.ixnetor.smyc.base.BaseActivity;
import com.ixnetor.smyc.mvp.presenter.IForgetPresenter;
import com.ixnetor.smyc.mvp.presenter.impl.ForgetPresenterImp;
import com.ixnetor.smyc.mvp.view.IForgetView;
import com.ixnetor.smyc.utils.TextUtils;
import com.ixnetor.smyc.utils.Toast;

public class ForgetPasswActivity extends BaseActivity implements IForgetView {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_sms)
    EditText etSms;
    @BindView(R.id.tv_get)
    TextView tvGet;
    @BindView(R.id.tv_center)
    TextView tvCenter;
    private IForgetPresenter mPresenter;
    /**
     * Set only by a successful onSmsCode and null before that, so tv_next rejects any input until
     * a code has arrived.
     */
    private String smsCode;
    /**
     * Created only in onSmsCode; onDestroy checks it for null because no code may ever have
     * arrived.
     */
    private CountDownTimer mDownTimer;

    @Override
    public int getLayout() {
        return R.layout.activity_forget_passw;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        mPresenter = new ForgetPresenterImp(this);
        tvCenter.setText(getIntent().getStringExtra("title"));
    }

    @OnClick({R.id.tv_left, R.id.tv_get, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_next:
                // Checks run in the order phone, code, then match; the first one that fails shows
                // a toast and stops.
                if (TextUtils.isEmpty(etPhone)) {
                    Toast.show("请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(etSms)) {
                    Toast.show("请输入验证码");
                    return;
                }
                if (!etSms.getText().toString().equals(smsCode)) {
                    Toast.show("验证码不正确");
                    return;
                }
                // Title and type are passed on unchanged from this screen's own intent, along with
                // the phone and the checked code; onActivityResult matches 101.
                startActivityForResult(new Intent(this, ForgetPassw2Activity.class)
                        .putExtra("title", getIntent().getStringExtra("title"))
                        .putExtra("phone", etPhone.getText().toString())
                        .putExtra("type", getIntent().getStringExtra("type"))
                        .putExtra("code", smsCode), 101);
                break;
            case R.id.tv_get:
                if (TextUtils.isEmpty(etPhone)) {
                    Toast.show("请输入手机号");
                    return;
                }
                // Disabled before the request so repeated taps cannot send several; a failed reply
                // or the end of the countdown enables it again.
                tvGet.setEnabled(false);
                mPresenter.getSmsCode(etPhone.getText().toString());
                break;
            case R.id.tv_left:
                finish();
                break;
        }
    }

    @Override
    public void onUpdateResult() {

    }

    @Override
    public void onSmsCode(String code) {
        if (code == null) { // the request failed: the button may be tapped again
            tvGet.setEnabled(true);
            return;
        }
        smsCode = code;
        // Runs for 100000 ms with 1000 ms ticks, and the label shows whole seconds left after
        // integer division (99500 ms shows "99s"). onFinish restores the label and enables the
        // button.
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
        }.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer to request 101 is passed up, as result 100, and this step also
        // closes.
        if (resultCode == RESULT_OK && requestCode == 101) {
            setResult(100);
            finish();
        }
    }

    @Override
    public void onNotSetPassword() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its callbacks no longer touch views after the activity is gone.
        if (mDownTimer != null) {
            mDownTimer.cancel();
        }
    }
}
