/*
 * Top-up screen. The user enters an amount, picks WeChat Pay or Alipay, and confirming sends a
 * recharge request through the money presenter. The presenter answers in onRecharge with a
 * PaySign, which starts the chosen payment flow. A success result from either flow shows
 * PayOkDialog. paymentId and amount are set in onViewClicked and read again in onRecharge, so the
 * callback uses whatever values they hold when the answer arrives.
 */
package com.ixnetor.smyc.ui.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixnetor.smyc.R;
import com.ixnetor.smyc.alipay.Alipay;
import com.ixnetor.smyc.base.BaseActivity;
import com.ixnetor.smyc.entity.PaySign;
import com.ixnetor.smyc.entity.User;
import com.ixnetor.smyc.mvp.presenter.IMoneyPresenter;
import com.ixnetor.smyc.mvp.presenter.impl.MoneyPresenterImp;
import com.ixnetor.smyc.mvp.view.IMoneyView;
import com.ixnetor.smyc.ui.dialog.PayOkDialog;
import com.ixnetor.smyc.utils.NumberUtils;
import com.ixnetor.smyc.utils.TextUtils;
import com.ixnetor.smyc.utils.Toast;
import com.ixnetor.smyc.wxapi.WXPay;

/**
 * @Describe 充值
 */
public class ChongZhiActivity extends BaseActivity implements IMoneyView.IRecharge {
    @BindView(R.id.et_money)
    EditText etMoney;
    private IMoneyPresenter mPresenter;
    @BindView(R.id.rb_card)
    RadioButton rbCard;
    @BindView(R.id.rb_wx)
    RadioButton rbWx;
    // 5: WeChat Pay, 3: Alipay
    private int paymentId;
    /**
     * Kept from the confirm tap because the Alipay call in onRecharge passes it, as text, as the
     * order amount.
     */
    private double amount;

    @Override
    public int getLayout() {
        return R.layout.activity_chongzhi;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        mPresenter = new MoneyPresenterImp(this);
        // Starts as 5 (WeChat Pay) and changes only when view3 or view2 is tapped.
        paymentId = 5;
    }

    @OnClick({R.id.tv_left, R.id.view2, R.id.view3, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.view3:
                rbWx.setChecked(false);
                rbCard.setChecked(true);
                paymentId = 3;
                break;
            case R.id.view2:
                rbWx.setChecked(true);
                rbCard.setChecked(false);
                paymentId = 5;
                break;
            case R.id.btn_confirm:
                if (TextUtils.isEmpty(etMoney)) {
                    Toast.show("请输入充值金额");
                    return;
                }
                amount = NumberUtils.getNumber(etMoney.getText().toString());
                // Rejects zero and negative results, so an entry of 0, for example, never reaches
                // the presenter.
                if (amount <= 0) {
                    Toast.show("无效的充值金额");
                    return;
                }
                mPresenter.addAmountRecharge(User.getUser().id, amount, 1, paymentId);
                break;
            case R.id.tv_left:
                finish();
                break;
        }
    }

    @Override
    public void onRecharge(PaySign data) {
        // Branches on the payment kind held at callback time. WeChat reports success as type 0 and
        // Alipay as payResult 1; any other result leaves the screen as it is.
        if (paymentId == 5) {
            new WXPay(data).setListener(type -> {
                if (type == 0) {
                    new PayOkDialog().show(getSupportFragmentManager());
                }
            }).pay();
        } else {
            new Alipay(this).setOnPayResultListener(payResult -> {
                if (payResult == 1) {
                    new PayOkDialog().show(getSupportFragmentManager());
                }
            }).payV2(data.private_key, data.notify_url, amount + "", "账户余额充值", "账户充值", data.recharge_no);
        }
    }

}
