/*
 * Receives WeChat SDK callbacks through Constants.WxAPI(). For an auth response it passes the
 * returned code to the shared Constants.wxCodeCallback, shows a toast when authorization is
 * denied, and then closes itself.
 */
package com.ixnetor.smyc.wxapi;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.ixnetor.smyc.common.Constants;

public class WXEntryActivity  extends AppCompatActivity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // The activity exists only to take this intent; handleIntent dispatches it back into
        // onResp or onReq on this handler.
        Constants.WxAPI().handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        System.out.println(resp.errCode+"===wx================>"+resp.errStr);
        if (resp instanceof SendAuth.Resp) {
            SendAuth.Resp mResp = (SendAuth.Resp) resp;
            System.out.println("------------------>"+mResp.code);
            // The callback is a shared static slot, so when none is registered the code is
            // dropped, though the activity still finishes.
            if (Constants.wxCodeCallback != null){
                Constants.wxCodeCallback.onCode(mResp.code);
            }
        }
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Toast.makeText(this, "用户拒绝授权", Toast.LENGTH_LONG).show();
                break;
            case BaseResp.ErrCode.ERR_OK:
                if (resp instanceof SendMessageToWX.Resp) {
                }

                break;
        }
        // This runs for every response type and error code, so the activity never stays open after
        // a callback.
        finish();
    }
}
