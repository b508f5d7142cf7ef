/*
 * Builds a WeChat pay request from a PaySign and sends it. Before sending, it stores the listener
 * and app id in WXPayEntryActivity's static fields, which that activity reads when the payment
 * result comes back.
 */
package com.ixnetor.smyc.wxapi;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ixnetor.smyc.App;
import com.ixnetor.smyc.entity.PaySign;

public class WXPay {

    private PaySign params;
    private IWXAPI wxApi;
    private OnPayResult listener;

    public WXPay(PaySign params) {
        this.params = params;
        this.wxApi = WXAPIFactory.createWXAPI(App.get(), null);
    }

    /**
     * setListener must be called before pay, because the listener is copied into the static field
     * here and a later call does not reach this payment.
     */
    public void pay() {
        if (params == null) {
            //微信支付参数有问题
            return;
        }
        WXPayEntryActivity.payResult = listener;
        WXPayEntryActivity.appID = params.app_id;
        //将应用的appId注册到微信
        wxApi.registerApp(params.app_id);
        //发起请求，调起微信前去支付
        PayReq request = new PayReq();
        request.appId = params.app_id;
        request.partnerId = params.partner_id;
        request.prepayId = params.prepay_id;
        request.nonceStr = params.nonce_str;
        request.timeStamp = params.timestamp;
        // This package value is fixed for every payment, while the other fields are copied
        // unchanged from params.
        request.packageValue = "Sign=WXPay";
        request.sign = params.sign;
        wxApi.sendReq(request);
    }

    public WXPay setListener(OnPayResult listener) {
        this.listener = listener;
        return this;
    }

    public interface OnPayResult {
        void payResult(int code);
    }
}
