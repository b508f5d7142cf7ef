/*
 * Lets the user pick a bank card, enter an amount and confirm it with a pay password before the
 * presenter's tiXian call runs. onActivityResult fills the card fields from BankCardListActivity,
 * onViewClicked checks the input in a fixed order and opens the password dialog, and onTiXian
 * refreshes the shown balance. The presenter is created lazily on the first submit that passes
 * every check, so onTiXian can only fire after that.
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
import com.ixnetor.smyc.base.BrowserActivity;
import com.ixnetor.smyc.entity.User;
import com.ixnetor.smyc.mvp.presenter.IBankPresenter;
import com.ixnetor.smyc.mvp.presenter.impl.BankPresenterImp;
import com.ixnetor.smyc.mvp.view.IBankView;
import com.ixnetor.smyc.ui.dialog.InputPayPasswDialog;
import com.ixnetor.smyc.utils.TextUtils;
import com.ixnetor.smyc.utils.Toast;
import com.ixnetor.smyc.utils.ViewUtils;

public class TixianActivity extends BaseActivity implements IBankView.ITiXian {

    @BindView(R.id.tv_card)
    TextView tvCard;
    @BindView(R.id.tv_cardid)
    TextView tvCardId;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.tv_useful)
    TextView tvUseful;

    /**
     * Stays null until a card is picked in BankCardListActivity, and the submit path refuses to go
     * on while it is null.
     */
    private String bankID;

    private IBankPresenter mPresenter;

    @Override
    public int getLayout() {
        return R.layout.activity_tixian;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        // Shows the amount cached on User followed by a currency suffix, and only onTiXian
        // refreshes it afterwards.
        tvUseful.setText(User.getUser().amount+"元");
    }

    @OnClick({R.id.fl_select, R.id.tv_left, R.id.tv_tip, R.id.tv_tixian})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_select:
                // Request code 101 ties this launch to the check in onActivityResult, and the
                // select extra is passed to the list screen as true.
                startActivityForResult(new Intent(this, BankCardListActivity.class).putExtra("select", true), 101);
                break;
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_tip:
                startActivity(new Intent(this, BrowserActivity.class).putExtra("url", String.format("http://shop.example/protocol/%s.html", "tixianguize")));
                break;
            case R.id.tv_tixian:
                if (bankID == null) {
                    Toast.show("请选择银行卡");
                    return;
                }
                if (TextUtils.isEmpty(etMoney)) {
                    Toast.show("请输入提现金额");
                    return;
                }
                // The checks run in order: empty, parse, positive, then balance. For example,
                // "abc" fails to parse, "0" fails the positive check, and 50 against an amount of
                // 30 fails the balance check, each with its own toast and no presenter call.
                double money;
                try {
                    money = Double.parseDouble(etMoney.getText().toString());
                } catch (NumberFormatException e) {
                    Toast.show("无效的提现金额");
                    return;
                }
                if (money <= 0) {
                    Toast.show("无效的提现金额");
                    return;
                }
                if (money > User.getUser().amount) {
                    Toast.show("可提现金额不足");
                    return;
                }
                if (mPresenter == null) {
                    mPresenter = new BankPresenterImp(this);
                }
                // Only the password is collected here; the request itself is sent from the dialog
                // listener, using the amount captured at click time.
                new InputPayPasswDialog().setNeedClose(true).setListener(passw -> {
                    mPresenter.tiXian(User.getId(), bankID, money, passw);
                }).show(getSupportFragmentManager());
                break;
        }
    }

    @Override
    public void onTiXian(User user) {
        tvUseful.setText(user.amount + "元");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the earlier card and bankID in place; only an OK result for code
        // 101 replaces them and reveals the number view.
        if (resultCode == RESULT_OK && requestCode == 101) {
            ViewUtils.setViewVisible(tvCardId, true);
            bankID = data.getStringExtra("bankId");
            tvCard.setText(data.getStringExtra("name"));
            tvCardId.setText(data.getStringExtra("number"));
        }
    }
}
