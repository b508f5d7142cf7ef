/*
 * Bottom-sheet dialog that lets the user pay for one trade by balance, Alipay or WeChat. Each
 * button asks the presenter for a payment using the trade number and price set through the builder
 * setters. onPayForWay then receives the result: balance results are handled directly, while
 * Alipay and WeChat results start the matching SDK with the returned sign data. Outcomes reach the
 * caller through OnPayResultListener, and the setters must be called before a pay button is
 * tapped.
 */
package com.ixnetor.smyc.ui.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.OnClick;

import com.ixnetor.smyc.R;
import com.ixnetor.smyc.alipay.Alipay;
import com.ixnetor.smyc.base.BaseDialogFragment;
import com.ixnetor.smyc.entity.PaySign;
import com.ixnetor.smyc.entity.User;
import com.ixnetor.smyc.mvp.presenter.IPayPresenter;
import com.ixnetor.smyc.mvp.presenter.impl.PayPresenterImp;
import com.ixnetor.smyc.mvp.view.IPayView;
import com.ixnetor.smyc.wxapi.WXPay;

public class PayWayDialog extends BaseDialogFragment implements IPayView {
    public interface OnPayResultListener {
        void onPayResult(boolean success);
    }

    private OnPayResultListener listener;
    private User mUser;

    /**
     * Filled by the chained setters before showing; the pay calls read them at click time.
     */
    private String tradeNo, price, infoDescript, subject;
    private IPayPresenter mPayPresenter;
    /**
     * Created once, on the first balance tap, then reused on later taps.
     */
    InputPayPasswDialog payPasswDialog;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_pay_way;
    }

    @Override
    public void onCreated(View layout) {
        // The user and presenter exist only after the view is created, so pay buttons work only
        // once the dialog is shown.
        mUser = User.getUser();
        mPayPresenter = new PayPresenterImp(this);
    }

    @Override
    protected void setAttributes(WindowManager.LayoutParams params) {
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.windowAnimations = R.style.Animation_Bottom_Dialog;
        super.setAttributes(params);
    }

    // Pay ways: 2 = balance, 3 = Alipay, 5 = WeChat
    @OnClick({R.id.tv_pay_yue, R.id.tv_pay_wx, R.id.tv_pay_ali, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_pay_yue:
                if (payPasswDialog == null) {
                    // The lambda reads tradeNo and price when the password is entered, not when
                    // the dialog is built, so later setter calls still apply.
                    payPasswDialog = new InputPayPasswDialog()
                            .setListener(text -> mPayPresenter.pay(
                                    mUser.id, mUser.login_sign, tradeNo, price, 2, text));
                }
                payPasswDialog.show(getChildFragmentManager());
                break;
            case R.id.tv_pay_wx: {
                mPayPresenter.pay(
                        mUser.id, mUser.login_sign, tradeNo, price, 5, null);
                break;
            }
            case R.id.tv_pay_ali:
                mPayPresenter.pay(
                        mUser.id, mUser.login_sign, tradeNo, price, 3, null);
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    @Override
    public void onPayForWay(int payWay, boolean success, PaySign data) {
        // A balance result is handled only when a listener is set; without one, both dialogs stay
        // open and no tip is shown.
        if (payWay == 2) {
            if (listener != null) {
                listener.onPayResult(success);
                if (success) {
                    // On success, the password dialog and this dialog both close.
                    payPasswDialog.dismiss();
                    dismiss();
                } else {
                    // On failure, the text of return_url from the response is shown in a tip
                    // dialog.
                    new TipDialog().setContent(data.return_url).show(getFragmentManager());
                }
            }
        }
        if (payWay == 3) {
            // Alipay starts from the sign data returned by the presenter; after the SDK reports
            // back, this dialog closes for every state, but only states 1 and 3 notify the
            // listener.
            new Alipay(getActivity()).setOnPayResultListener(state -> {
                // 1 = success, 3 = error
                switch (state) {
                    case 1: {
                        if (listener != null) {
                            listener.onPayResult(true);
                        }
                        break;
                    }
                    case 3: {
                        if (listener != null) {
                            listener.onPayResult(false);
                        }
                        break;
                    }
                }
                dismiss();
            })
                    .payV2(data.private_key, data.notify_url,
                            price, subject,
                            infoDescript, tradeNo);
        }
        if (payWay == 5) {
            // WeChat counts only an error code of 0 as success; any other code reports failure,
            // and the dialog closes either way.
            new WXPay(data).setListener(errCode -> {
                if (listener != null) {
                    listener.onPayResult(errCode == 0);
                }
                dismiss();
            }).pay();
        }
    }

    public PayWayDialog setInfoDescript(String infoDescript) {
        this.infoDescript = infoDescript;
        return this;
    }

    public PayWayDialog setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
        return this;
    }

    public PayWayDialog setPrice(String price) {
        this.price = price;
        return this;
    }

    public PayWayDialog setListener(OnPayResultListener listener) {
        this.listener = listener;
        return this;
    }

    public PayWayDialog setSubject(String subject) {
        this.subject = subject;
        return this;
    }
}
