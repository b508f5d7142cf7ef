/*
 * Collects a bank name, card number and holder name for the signed-in user and sends them through
 * BankPresenterImp. The screen closes itself once the presenter reports success through onAddBank.
 */
package com.ixnetor.smyc.ui.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixnetor.smyc.R;
import com.ixnetor.smyc.base.BaseActivity;
import com.ixnetor.smyc.entity.User;
import com.ixnetor.smyc.mvp.presenter.IBankPresenter;
import com.ixnetor.smyc.mvp.presenter.impl.BankPresenterImp;
import com.ixnetor.smyc.mvp.view.IBankView;
import com.ixnetor.smyc.utils.TextUtils;
import com.ixnetor.smyc.utils.Toast;

public class AddBankCardActivity extends BaseActivity implements IBankView.IAddView {

    @BindView(R.id.cb_protocol)
    CheckBox cbProtocol;
    @BindView(R.id.et_bank_name)
    EditText etBankName;
    @BindView(R.id.et_card_id)
    EditText etCardId;
    @BindView(R.id.et_user_name)
    EditText etUserName;
    /**
     * Created lazily on the first submission that passes every check, so a screen that is only
     * opened and closed never builds a presenter.
     */
    private IBankPresenter mPresenter;

    @Override
    public int getLayout() {
        return R.layout.activity_add_bankcard;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {

    }

    @OnClick({R.id.tv_left, 2131297613, R.id.tv_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_add:
                // Checks run in a fixed order and stop at the first failure with a toast:
                // agreement box, bank name, card number, holder name. Nothing is sent until all
                // four pass.
                if (!cbProtocol.isChecked()) {
                    Toast.show("请同意用户协议");
                    return;
                }
                if (TextUtils.isEmpty(etBankName)) {
                    Toast.show("请输入银行名称");
                    return;
                }
                if (TextUtils.isEmpty(etCardId)) {
                    Toast.show("请输入银行卡号");
                    return;
                }
                if (TextUtils.isEmpty(etUserName)) {
                    Toast.show("请输入持卡人姓名");
                    return;
                }
                if (mPresenter == null) {
                    mPresenter = new BankPresenterImp(this);
                }
                mPresenter.addBankCard(User.getId(), etBankName.getText().toString(), etCardId.getText().toString(), etUserName.getText().toString());
                break;
        }
    }

    /**
     * When opened from BankCardListActivity, finishing returns there, and its onResume reloads the
     * list so the new card shows.
     */
    @Override
    public void onAddBank() {
        finish();
    }
}
