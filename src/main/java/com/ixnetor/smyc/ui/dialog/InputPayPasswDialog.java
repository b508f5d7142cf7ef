/*
 * Pay-password entry dialog driven by a ForgetPresenterImp. On creation it asks whether a pay
 * password exists and, if showRemain is set, loads the user so that a balance line can be shown.
 * If no password is set, the presenter calls onNotSetPassword, which swaps this dialog for a
 * ResetPasswDialog. Confirm passes the typed password to the listener and closes only when
 * needClose is true; forget opens a titled ResetPasswDialog on top.
 */
package com.ixnetor.smyc.ui.dialog;

import android.view.View;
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
import com.ixnetor.smyc.utils.TextUtils;
import com.ixnetor.smyc.utils.Toast;

public class InputPayPasswDialog extends BaseDialogFragment implements IForgetView {

    @BindView(R.id.et_user_pwd)
    EditText etUserPwd;
    @BindView(R.id.tv_val)
    TextView tvVal;
    @BindView(R.id.tv_key)
    TextView tvKey;

    private OnInputListener listener;
    private IForgetPresenter mPresenter;
    /**
     * Defaults to false, which leaves the caller to dismiss the dialog after checking the
     * password.
     */
    private boolean needClose;
    /**
     * Chooses the balance shown: 2 selects the reserve amount, and any other value the account
     * amount.
     */
    private int type;
    /**
     * Defaults to true; false hides the balance value and skips the user-info request.
     */
    private boolean showRemain = true;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_input_paypassword;
    }

    @Override
    public void onCreated(View view) {
        mPresenter = new ForgetPresenterImp(this);
        mPresenter.isResetPassword(User.getId(), "paypassword");
        if (showRemain) {
            mPresenter.getUserInfo(User.getId());
        }
        tvVal.setVisibility(showRemain ? View.VISIBLE : View.GONE);
    }


    @OnClick({R.id.tv_cancel, R.id.tv_confirm, R.id.tv_forget})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                if (TextUtils.isEmpty(etUserPwd)) {
                    Toast.show("请输入支付密码");
                    return;
                }
                if (listener != null) {
                    // The password is passed as typed, untrimmed.
                    listener.onInputResult(etUserPwd.getText().toString());
                }

                if (needClose) {
                    dismiss();
                }
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_forget:
                new ResetPasswDialog().setTitle("重置支付密码").show(getFragmentManager());
                break;
        }
    }

    public InputPayPasswDialog setType(int type) {
        this.type = type;
        return this;
    }

    public InputPayPasswDialog setShowRemain(boolean showRemain) {
        this.showRemain = showRemain;
        return this;
    }

    public InputPayPasswDialog setNeedClose(boolean close) {
        this.needClose = close;
        return this;
    }

    public InputPayPasswDialog setListener(OnInputListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onNotSetPassword() {
        new ResetPasswDialog().show(getFragmentManager());
        dismiss();
    }


    @Override
    public void onSmsCode(String code) {
        // Fills the balance label and value from the cached User, and is skipped when tvVal is
        // null.
        if (tvVal != null) {
            User user = User.getUser();
            tvKey.setText(String.format("您%s余额为：", type == 2 ? "备货金" : "账户"));
            // For example, type 2 yields the reserve label and user.reserve followed by the
            // currency suffix; type 1 yields the account label and user.amount.
            tvVal.setText(String.format("%s元", type == 2 ? user.reserve : user.amount));
        }
    }

    @Override
    public void onUpdateResult() {

    }

    public interface OnInputListener {
        void onInputResult(String password);
    }
}
