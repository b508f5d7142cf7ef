/*
 * Second step of a password reset. The previous screen passes title, phone, code and type as
 * intent extras, and this screen collects the new password twice. Once the first entry is
 * non-empty and both entries match, it calls updatePassword with the stored user's name, or with
 * the phone when no user is stored. A successful update returns RESULT_OK to the caller and closes
 * the screen.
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
import com.ixnetor.smyc.mvp.presenter.IForgetPresenter;
import com.ixnetor.smyc.mvp.presenter.impl.ForgetPresenterImp;
import com.ixnetor.smyc.mvp.view.IForgetView;
import com.ixnetor.smyc.utils.TextUtils;
import com.ixnetor.smyc.utils.Toast;

public class ForgetPassw2Activity extends BaseActivity implements IForgetView {
    @BindView(R.id.et_passw2)
    EditText etPassw2;
    @BindView(R.id.et_passw)
    EditText etPassw;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_center)
    TextView tvCenter;

    private IForgetPresenter mPresenter;
    private CountDownTimer mDownTimer;

    @Override
    public int getLayout() { return R.layout.activity_forget_passw2; }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        // tvTip is hidden on this screen. The title is whatever the caller put in the "title"
        // extra; a null extra leaves the title blank.
        tvTip.setVisibility(View.GONE);
        tvCenter.setText(getIntent().getStringExtra("title"));
        mPresenter = new ForgetPresenterImp(this);
    }

    private boolean hasMatch;

    @OnClick({R.id.tv_left, R.id.tv_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_register:
                if (TextUtils.isEmpty(etPassw)) {
                    Toast.show("请输入新密码");
                    return;
                }
                // Only the first field is checked for emptiness. When it has text, an empty or
                // different second field fails this comparison.
                if (!etPassw.getText().toString().equals(etPassw2.getText().toString())) {
                    Toast.show("两次输入的密码不一致");
                    return;
                }

                String code = getIntent().getStringExtra("code");
                String phone = getIntent().getStringExtra("phone");
                String type = getIntent().getStringExtra("type");
                String name;
                // name comes from the stored user when one exists; otherwise the phone extra
                // stands in for it, so both arguments can be the same number.
                if (User.getUser() != null) {
                    name = User.getUser().user_name;
                } else
                    name = phone;
                mPresenter.updatePassword(name, phone, etPassw.getText().toString(), code, type);

                break;
            case R.id.tv_left:
                finish();
                break;
        }
    }


    @Override
    public void onNotSetPassword() {
    }

    @Override
    public void onUpdateResult() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onSmsCode(String smsCode) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDownTimer != null)
            mDownTimer.cancel();
    }
}
