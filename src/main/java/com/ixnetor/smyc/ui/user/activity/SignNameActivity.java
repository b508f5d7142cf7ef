/*
 * Lets the user edit their signature. The field starts with the stored sign_name. Confirm sends
 * the text to the presenter as the "sign_name" field of the current user, and when onUpdateField
 * reports success, the same text is copied into the cached User and the screen closes.
 */
package com.ixnetor.smyc.ui.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixnetor.smyc.R;
import com.ixnetor.smyc.base.BaseActivity;
import com.ixnetor.smyc.entity.User;
import com.ixnetor.smyc.mvp.presenter.IMineInfoPresenter;
import com.ixnetor.smyc.mvp.presenter.impl.MineInfoPresenterImp;
import com.ixnetor.smyc.mvp.view.IMineInfoView;

/**
 * 签名
 */
public class SignNameActivity extends BaseActivity implements IMineInfoView {

    @BindView(R.id.et_question)
    EditText etQuestion;

    /**Presenter*/
    private IMineInfoPresenter mPresenter;

    @Override
    public int getLayout() {
        return R.layout.activity_signname;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        etQuestion.setText(User.getUser().sign_name);
    }

    @OnClick({R.id.tv_left, R.id.bt_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:finish(); break;
            case R.id.bt_confirm: {
                // The presenter is created on the first confirm and reused if confirm is pressed
                // again.
                if (mPresenter == null) {
                    mPresenter = new MineInfoPresenterImp(this);
                }
                mPresenter.updateUserField(User.getUser().id,"sign_name",etQuestion.getText().toString());
                break;
            }
        }
    }

    @Override
    public void onUser(User user) {

    }

    @Override
    public void onUpdateField(String field) {
        // The local User copy changes only after the update succeeds, so a failed request leaves
        // the cached signature as it was.
        User.getUser().sign_name = etQuestion.getText().toString();
        finish();
    }

    @Override
    public void onHeadImage(String avatar) {

    }
}
