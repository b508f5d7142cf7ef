/*
 * Feedback form. After checking that the text is not empty, the confirm button sends the user id
 * and the text through a feedback presenter, which is created on the first submit. When the
 * presenter reports success in onFeedback, the screen sets result code 101 for its caller and
 * closes.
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
import com.ixnetor.smyc.mvp.presenter.IFeedbackPresenter;
import com.ixnetor.smyc.mvp.presenter.impl.FeedbackPresenterImp;
import com.ixnetor.smyc.mvp.view.IFeedbackView;
import com.ixnetor.smyc.utils.TextUtils;
import com.ixnetor.smyc.utils.Toast;

public class FeedBackActivity extends BaseActivity implements IFeedbackView {
    @BindView(R.id.et_question)
    EditText etQuestion;
    private IFeedbackPresenter mPresenter;

    @Override
    public int getLayout() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
    }

    @OnClick({R.id.bt_confirm, R.id.tv_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_confirm:
                if (TextUtils.isEmpty(etQuestion)) {
                    Toast.show("请输入反馈的内容");
                    return;
                }
                // Created lazily, so backing out without submitting never builds a presenter;
                // later submits reuse the same one.
                if (mPresenter == null)
                    mPresenter = new FeedbackPresenterImp(this);
                mPresenter.feedback(User.getId(), etQuestion.getText().toString());
                break;
            case R.id.tv_left:
                finish();
                break;
        }
    }

    @Override
    public void onFeedback() {
        setResult(101);
        finish();
    }
}
