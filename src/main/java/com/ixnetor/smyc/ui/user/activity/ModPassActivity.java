/*
 * Changes either the pay password or the login password on one screen. The int extra "type" picks
 * the mode: 1 means pay, and any other value, including a missing extra (default 0), means login.
 * The mode sets the header, the title passed to the recovery screen, and the key sent with the
 * update. Confirm validates the three fields locally before calling updatePassword, and any update
 * result closes the screen.
 */
package com.ixnetor.smyc.ui.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixnetor.smyc.R;
import com.ixnetor.smyc.base.BaseActivity;
import com.ixnetor.smyc.entity.User;
import com.ixnetor.smyc.mvp.presenter.IModPasswPresenter;
import com.ixnetor.smyc.mvp.presenter.impl.ModPasswPresenterImp;
import com.ixnetor.smyc.mvp.view.IModPasswView;
import com.ixnetor.smyc.utils.TextUtils;
import com.ixnetor.smyc.utils.Toast;

/**
 * <p>修改支付密码、登录密码
 */
public class ModPassActivity extends BaseActivity implements IModPasswView {
    @BindView(R.id.et_old_passw)
    EditText etOldPassw;
    @BindView(R.id.et_new_passw)
    EditText etNewPassw;
    @BindView(R.id.et_new_passw2)
    EditText etNewPassw2;
    @BindView(R.id.tv_center)
    TextView tvCenter;
    private IModPasswPresenter mPresenter;
    /**
     * Either "paypassword" or "password". It is sent with updatePassword and forwarded to
     * ForgetPasswActivity as the string extra "type".
     */
    private String modType;
    private String title;

    @Override
    public int getLayout() {
        return R.layout.activity_modpass;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        mPresenter = new ModPasswPresenterImp(this);
        int type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            tvCenter.setText("修改支付密码");
            title = "找回支付密码";
            modType = "paypassword";
        } else {
            modType = "password";
            title = "找回登录密码";
            tvCenter.setText("修改登录密码");
        }
    }

    @OnClick({R.id.bt_confirm, R.id.tv_left, R.id.tv_forget})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_confirm:
                // The checks run in order: old not empty, new not empty, both new entries equal.
                // The first failure shows a toast and stops. An empty second entry fails the
                // equality check, because an empty first entry was already rejected.
                if (TextUtils.isEmpty(etOldPassw)) {
                    Toast.show("旧密码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(etNewPassw)) {
                    Toast.show("新密码不能为空");
                    return;
                }
                if (!etNewPassw.getText().toString().equals(etNewPassw2.getText().toString())) {
                    Toast.show("两次输入的新密码不一致");
                    return;
                }
                // The account is identified by user_name from the shared User object.
                mPresenter.updatePassword(User.getUser().user_name, etOldPassw.getText().toString(), etNewPassw.getText().toString(), modType);
                break;
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_forget:
                startActivityForResult(new Intent(this, ForgetPasswActivity.class).putExtra("type", modType).putExtra("title", title), 100);
                break;
        }
    }

    @Override
    public void onUpdateResult(boolean isSuccess) {
        // Closes the screen whether isSuccess is true or false.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Compares resultCode, not requestCode, with 100. The screen closes only when the recovery
        // screen returns result code 100.
        if (resultCode == 100) {
            finish();
        }
    }
}
