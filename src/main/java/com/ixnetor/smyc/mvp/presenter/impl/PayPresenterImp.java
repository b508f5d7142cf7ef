/*
 * Routes a payment for an existing order by paymentId and reports the outcome to IPayView through
 * onPayForWay. Id 2 pays at once through payForAccMoney with the pay password, while any other id
 * fetches a PaySign for the chosen pay type. On success the view is called only while isActive()
 * holds.
 */
package com.ixnetor.smyc.mvp.presenter.impl;

import com.ixnetor.smyc.common.PayWay;
import com.ixnetor.smyc.entity.PaySign;
import com.ixnetor.smyc.entity.Result;
import com.ixnetor.smyc.mvp.model.PlaceOrderModel;
import com.ixnetor.smyc.mvp.presenter.BasePresenter;
import com.ixnetor.smyc.mvp.presenter.IPayPresenter;
import com.ixnetor.smyc.mvp.view.IPayView;
import com.ixnetor.smyc.net.MyCallback;
import com.ixnetor.smyc.utils.Toast;

/**
 * 支付
 */
public class PayPresenterImp extends BasePresenter<PlaceOrderModel, IPayView> implements IPayPresenter {

    public PayPresenterImp(IPayView view) {
        super(view);
    }

    @Override
    protected PlaceOrderModel loadModel() {
        return new PlaceOrderModel();
    }

    @Override
    public void pay(String userId, String sign, String orderNo, String amount, int paymentId, String payPassword) {
        // Id 2 takes the payForAccMoney route, which needs the pay password but is not given the
        // amount; every other id goes to the sign request below.
        if (paymentId == 2) {
            model.payForAccMoney(userId, sign, payPassword, orderNo, "PAYMENT", new MyCallback<Object>() {
                @Override
                public void onSuccess(Result<Object> result, Object data) {
                    com.ixnetor.smyc.utils.Toast.show(result.info);
                    if (isActive()) {
                        view.onPayForWay(paymentId, true, null);
                    }
                }

                @Override
                public boolean onFailed(String info, Throwable e) {
                    Toast.show(info);
                    // The view gets the failure message inside return_url of a new PaySign,
                    // because onPayForWay has no separate text parameter.
                    PaySign paySign = new PaySign();
                    paySign.return_url = info;
                    view.onPayForWay(paymentId, false, paySign);
                    // The result is true only when the server sent a message, and false when info
                    // is null.
                    return info != null;
                }
            });
        } else {
            // Id 3 selects PayWay.paymentTypeAli; any other id that is not 2, for example 1,
            // selects PayWay.paymentTypeWX.
            String type = paymentId == 3 ? PayWay.paymentTypeAli : PayWay.paymentTypeWX;
            model.getPaySign(userId, amount, orderNo, type, new MyCallback<PaySign>() {
                @Override
                public void onSuccess(Result<PaySign> result, PaySign data) {
                    if (isActive()) {
                        // The returned sign is given the amount the caller passed in, and the
                        // success flag stays false on this route, unlike the payForAccMoney route.
                        data.amount = amount;
                        view.onPayForWay(paymentId, false, data);
                    }
                }
            });
        }
    }
}
