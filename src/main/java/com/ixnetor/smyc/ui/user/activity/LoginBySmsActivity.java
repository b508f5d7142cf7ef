/*
 * Login screen that uses a phone number and an SMS code, with an ad image, a Weixin login and a
 * switch to password login. onCreated requests the banner and registers a PhoneCodeObserver on the
 * SMS provider that writes into the code field; onDestroy unregisters it and cancels any
 * countdown. Requesting a code disables tvGet until onRegisterCode either starts a 100-second
 * countdown or enables it again. Tapping fl_phone hides the image, logo and both login choices;
 * back restores them, and a second back closes the screen.
 */
package com.ixnetor.smyc.ui.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Telephony;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixnetor.smyc.GlideApp;
import com.ixnetor.smyc.R;
import com.ixnetor.smyc.base.BaseActivity;
import com.ixnetor.smyc.broadcast.PhoneCodeObserver;
import com.ixnetor.smyc.entity.Advert;
import com.ixnetor.smyc.entity.User;
import com.ixnetor.smyc.mvp.presenter.IUserPresenter;
import com.ixnetor.smyc.mvp.presenter.impl.UserPresenterImp;
import com.ixnetor.smyc.mvp.view.IUser;
import com.ixnetor.smyc.ui.dialog.TipDialog;
import com.ixnetor.smyc.utils.StringUtils;
import com.ixnetor.smyc.utils.TextUtils;
import com.ixnetor.smyc.utils.Toast;
import com.ixnetor.smyc.utils.ViewUtils;

import pl.droidsonroids.gif.GifImageView;

public class LoginBySmsActivity extends BaseActivity implements IUser.IUserView, IUser.IBanner {
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_sms)
    EditText etSms;
    @BindView(R.id.tv_get)
    TextView tvGet;
    @BindView(R.id.iv_img)
    GifImageView gifImageView;
    @BindView(R.id.tv_logo)
    TextView tvLogo;
    @BindView(R.id.fl_weixin)
    View viewWeixin;
    @BindView(R.id.fl_phone)
    View viewPhone;
    private IUserPresenter mPresenter;
    /**
     * Created only after a code is sent successfully, and kept so onDestroy can cancel it.
     */
    private CountDownTimer mDownTimer;
    /**
     * Registered in onCreated and unregistered in onDestroy; its result is passed to
     * etSms.setText.
     */
    private PhoneCodeObserver mCodeObserver;

    @Override
    public int getLayout() {
        return R.layout.activity_login_sms;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        mPresenter = new UserPresenterImp(this);
        mPresenter.getBanner(2042); //获取广告
        // new Handler() uses the looper of the thread running onCreated, which is the main thread,
        // so the observer's callback can touch etSms.
        mCodeObserver = new PhoneCodeObserver(this, new Handler(), etSms::setText);
        // Passing true for descendants lets changes under any child URI of the SMS content URI
        // reach the observer as well.
        getContentResolver().registerContentObserver(Telephony.Sms.CONTENT_URI, true, mCodeObserver);
        // Moves to password login and closes this screen, so back from there does not return here.
        findViewById(R.id.tv_passw_login).setOnClickListener(v -> {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        });
        // A forced logout clears the stored user before the dialog shows the "title" and the
        // reason passed in "text".
        if (getIntent().getBooleanExtra("quit", false)) {
            User.clear();
            new TipDialog().setTitle(getIntent().getStringExtra("title")).setContent(getIntent().getStringExtra("text")).show(getSupportFragmentManager());
        }
    }

    @OnClick({R.id.tv_login, R.id.iv_back, R.id.tv_get, R.id.fl_weixin, R.id.fl_phone, R.id.iv_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_login: {
                if (TextUtils.isEmpty(etPhone)) {
                    Toast.show("请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(etSms)) {
                    Toast.show("请输入验证码");
                    return;
                }
                mPresenter.loginByCode(etPhone.getText().toString(), etSms.getText().toString());
            }
            break;
            case R.id.iv_back: {
                onBackPressed();
            }
            break;
            // Hides the GIF, both login choices and the logo. onBackPressed treats a GONE GIF view
            // as this state and restores all four views.
            case R.id.fl_phone: {
                ViewUtils.setViewVisible(gifImageView, false);
                ViewUtils.setViewVisible(viewWeixin, false);
                ViewUtils.setViewVisible(viewPhone, false);
                ViewUtils.setViewVisible(tvLogo, false);
            }
            break;
            case R.id.fl_weixin: {
                mPresenter.loginForWeixin();
            }
            break;
            case R.id.tv_get: {
                if (TextUtils.isEmpty(etPhone)) {
                    Toast.show("请输入手机号");
                    return;
                }
                // Disabled before the request so repeated taps cannot send another one.
                // onRegisterCode enables it again, either at once on failure or when the countdown
                // ends.
                tvGet.setEnabled(false);
                mPresenter.getLoginCode(etPhone.getText().toString());
            }
            break;
        }
    }

    @Override
    public void onBackPressed() {
        // While the views hidden by fl_phone are still hidden, back only restores them; otherwise
        // it closes the screen.
        if (gifImageView.getVisibility() == View.GONE) {
            ViewUtils.setViewVisible(gifImageView, true);
            ViewUtils.setViewVisible(viewWeixin, true);
            ViewUtils.setViewVisible(viewPhone, true);
            ViewUtils.setViewVisible(tvLogo, true);
        } else {
            finish();
        }
    }

    @Override
    public void onBanner(Advert advert) {
        // DiskCacheStrategy.RESOURCE keeps the decoded GIF resource on disk rather than the
        // downloaded source.
        GlideApp.with(this).asGif()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
        .load(StringUtils.getUrl(advert.ad_url)).into(gifImageView);
    }

    @Override
    public void onLogin(User user) {
        // An id of "0" also opens BindPhoneActivity with isBind set to true; in both cases this
        // screen then closes.
        if ("0".equals(user.id)) { //需要绑定手机号
            startActivity(new Intent(this, BindPhoneActivity.class)
            .putExtra("isBind", true));
        }
        finish();
    }

    @Override
    public void onRegister() {

    }

    @Override
    public void onRegisterCode(boolean state) {
        if (state) {
            // 100000 ms with 1000 ms ticks runs for about 100 seconds, and each tick shows the
            // whole seconds left; for example, 99500 ms left shows "99s".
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
        } else {
            // A failed send enables the button again at once, without a countdown.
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
        // The timer exists only if a code send succeeded, so it is checked for null before
        // cancelling.
        if (mDownTimer != null) {
            mDownTimer.cancel();
        }
        getContentResolver().unregisterContentObserver(mCodeObserver);
    }
}
