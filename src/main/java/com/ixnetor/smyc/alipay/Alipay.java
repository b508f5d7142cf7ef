/*
 * Builds an Alipay order string, signs it with a private key passed in by the caller, and runs the
 * Alipay SDK payment on a worker thread. payV2 assembles and signs the parameters with
 * OrderInfoUtil2_0, then starts a thread that posts the SDK's result map to mHandler as an
 * SDK_PAY_FLAG message. The handler turns that map into STATE_SUCCESS or STATE_FAIL and passes it
 * to the listener set through setOnPayResultListener. Construct the object on a thread that has a
 * Looper, because the Handler binds to it.
 */
package com.ixnetor.smyc.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.ixnetor.smyc.alipay.util.OrderInfoUtil2_0;

import java.util.Map;

/**
 * 描述：支付宝支付工具类
 */
public class Alipay {

    // 支付宝应用ID
    private static final String APPID = "YOUR_ALIPAY_APP_ID";

    public static final boolean IS_RAS2 = true;

    /**
     * SDK 支付流程结果，注意仅表示跳转支付宝端支付的流程结果，整个支付流程的结果以服务器异步通知为准。
     */
    public static final int STATE_FAIL = 3;

    public static final int STATE_ING = 2;

    public static final int STATE_SUCCESS = 1;

    /**
     * Callback that takes one of the STATE_ constants; mHandler only ever sends STATE_SUCCESS or
     * STATE_FAIL.
     */
    public interface OnPayResult {

        void onResult(int state);
    }

    private static final int SDK_AUTH_FLAG = 2;

    /**
     * The what value the worker thread sets and mHandler checks; messages with any other what
     * value are ignored.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Handed to each PayTask created in payV2 and kept for this object's lifetime.
     */
    private Activity activity;

    public Alipay(Activity activity) {
        this.activity = activity;
    }

    /**
     * Read when the result message arrives, not when payV2 is called, so a listener set after
     * payment starts still gets the result; if it is still null, the result is only printed.
     */
    private OnPayResult onPayResultListener;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this Alipay, so
     * handleMessage and the listener run on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                // msg.obj is the map returned by PayTask.payV2; the cast is unchecked.
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                System.out.println(payResult);
                /*
                  对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                 */
                String resultInfo = payResult.getResult(); // 同步返回需要验证的信息
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (onPayResultListener != null) {
                    // TextUtils.equals accepts a null status, which then counts as failure; a
                    // status of "8000" also reaches the listener as STATE_FAIL.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 支付成功
                        onPayResultListener.onResult(STATE_SUCCESS);
                    } else {
                        // 支付失败
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        onPayResultListener.onResult(STATE_FAIL);
                    }
                }
            }
        }
    };

    /**
     * call alipay sdk pay. 调用SDK支付
     */
    public void payV2(String rsaPrivate, String notify, String price, String subject, String body, String out_trade_no) {
        // Defaults to RSA2 signing.
        payV2(rsaPrivate, notify, price, subject, body, out_trade_no, true);
    }

    public void payV2(String rsaPrivate, String notify, String price, String subject, String body, String out_trade_no, boolean rsa2) {
        // 订单
        Map<String, String> params = OrderInfoUtil2_0.buildOrderParamMap(APPID, notify, price, subject, body, out_trade_no, rsa2);
        // orderParam and sign are both built from the same params map, and rsa2 goes to both the
        // map builder and getSign, so the signed fields match the sent fields.
        String orderParam = OrderInfoUtil2_0.buildOrderParam(params);
        String sign = OrderInfoUtil2_0.getSign(params, rsaPrivate, rsa2);
        // The final order string is the parameter string, an ampersand, and then the signature
        // part returned by getSign.
        final String orderInfo = orderParam + "&" + sign;
        // 完整的符合支付宝参数规范的订单信息
        // 新开启一个线程进行支付
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(activity);
            // Runs on the worker thread; the result map is posted to mHandler instead of being
            // handled here, so the listener is never called on this thread.
            Map<String, String> result = alipay.payV2(orderInfo, true);
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };
        // 启动线程
        Thread payThread = new Thread(payRunnable);
        // Each call starts a new thread; concurrent calls each post their own result to the same
        // handler and listener.
        payThread.start();
    }

    /**
     * Returns this so it can be chained after the constructor.
     */
    public Alipay setOnPayResultListener(OnPayResult onPayResultListener) {
        this.onPayResultListener = onPayResultListener;
        return this;
    }
}
