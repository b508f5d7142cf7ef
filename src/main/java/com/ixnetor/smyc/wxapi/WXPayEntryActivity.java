/*
 * Receives the WeChat payment result. onCreate or onNewIntent hands the intent to the SDK, which
 * calls onResp. For pay responses it shows a failure toast and reports the error code to the
 * listener that WXPay stored in the static payResult, then finishes. onDestroy clears both static
 * fields, so each payment needs its own WXPay.pay call first.
 */
package com.ixnetor.smyc.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ixnetor.smyc.utils.Toast;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXPayEntryActivity";
    private IWXAPI api;
    public static WXPay.OnPayResult payResult;
    public static String appID;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // appID is set by WXPay.pay, so it is null if this activity starts without that call.
        api = WXAPIFactory.createWXAPI(this, appID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent in step with the latest delivery when the
        // activity is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);

        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // A user cancellation still reaches the listener below but shows no toast.
            if (resp.errCode != 0 && resp.errCode != BaseResp.ErrCode.ERR_USER_CANCEL) {
                Toast.showAtCenter("支付失败\n错误码: " + resp.errCode + (resp.errStr == null ? "" : "\n" + resp.errStr), 1);
            }
            if (payResult != null) {
                payResult.payResult(resp.errCode);
            }
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        payResult = null;
        appID = null;
    }
}
