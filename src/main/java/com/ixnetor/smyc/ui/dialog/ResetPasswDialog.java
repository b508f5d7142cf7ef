/*
 * Dialog that resets the pay password using the account phone number and an SMS code. The
 * no-argument onCreated builds the presenter and a 60-second resend countdown. The view variant
 * fills in the title and the user's phone. Clicks check the inputs locally before calling the
 * presenter, and a successful update closes the dialog. The countdown disables the send-code
 * button until it ends and is cancelled when the view is destroyed.
 */
package com.ixnetor.smyc.ui.dialog;

import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixnetor.smyc.R;
import com.ixnetor.smyc.base.BaseDialogFragment;
import com.ixnetor.smyc.entity.User;
import com.ixnetor.smyc.mvp.presenter.IForgetPresenter;
import com.ixnetor.smyc.mvp.presenter.impl.ForgetPresenterImp;
import com.ixnetor.smyc.mvp.view.IForgetView;
import com.ixnetor.smyc.utils.ScreenUtils;
import com.ixnetor.smyc.utils.Toast;

public class ResetPasswDialog extends BaseDialogFragment implements IForgetView {

    @BindView(R.id.et_user_yz)
    EditText et_user_yz;

    @BindView(R.id.et_user_phone)
    EditText userphone;

    @BindView(R.id.et_user_pwd)
    EditText userpwd;

    @BindView(R.id.get_yz)
    Button btnGetSms;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Hold the last trimmed input values taken on a click.
     */
    String smsCode, phone, pwd;

    private IForgetPresenter mPresenter;

    private CountDownTimer downTimer;

    private String title;

    public ResetPasswDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_resetpassw;
    }

    @Override
    protected void setAttributes(WindowManager.LayoutParams params) {
        // Width is 80% of the screen, e.g. 1080 px gives 864 px.
        params.width = ScreenUtils.getScreenWidth() * 8 / 10;
        super.setAttributes(params);
    }

    @Override
    public void onCreated() {
        // Both the presenter and the timer are created here, and the click handler and
        // onDestroyView depend on them existing.
        mPresenter = new ForgetPresenterImp(this);

        // Runs for 60 s and ticks every 1 s; each tick shows the whole seconds left, e.g. 42,300
        // ms left shows 42.
        downTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btnGetSms.setText(millisUntilFinished / 1000 + "s重新获取");
            }

            @Override
            public void onFinish() {
                // On finish, the label is reset and the button is enabled again, undoing the
                // disable done on click.
                btnGetSms.setText("获取验证码");
                btnGetSms.setEnabled(true);
            }
        };
    }

    @Override
    public void onCreated(View layout) {
        if (title != null) {
            tvTitle.setText(title);
        }
        // Pre-fills the phone number from the stored user; the user can still edit it before
        // submitting.
        userphone.setText(User.getUser().mobile);
    }

    @OnClick({R.id.btn_ok, R.id.get_yz})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                smsCode = et_user_yz.getText().toString().trim();
                phone = userphone.getText().toString().trim();
                pwd = userpwd.getText().toString().trim();
                // Checks run in order and stop at the first failure: phone at least 11 characters,
                // password at least 6, and a code that is not empty.
                if (phone.length() < 11) {
                    Toast.show("手机号码长度不足");
                    return;
                }
                if (pwd.length() < 6) {
                    Toast.show("至少输入6位的密码长度");
                    return;
                }
                if (smsCode.length() < 1) {
                    Toast.show("请输入短信验证码");
                    return;
                }
                // The last argument marks the pay password as the one being changed.
                mPresenter.updatePassword(User.getName(), phone, pwd, smsCode, "paypassword");
                break;
            case R.id.get_yz:
                phone = userphone.getText().toString().trim();
                if (phone.length() < 11) {
                    Toast.show("手机号码长度不足");
                    return;
                }
                // The button is disabled and the countdown started before the request, so repeated
                // taps cannot send several codes.
                btnGetSms.setEnabled(false);
                downTimer.start();
                mPresenter.getSmsCode(phone);
                break;
        }
    }

    @Override
    public void onSmsCode(String code) {
    }

    @Override
    public void onNotSetPassword() {
    }

    @Override
    public void onUpdateResult() {
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the countdown so it does not keep updating the button after the view is gone.
        downTimer.cancel();
    }
}
