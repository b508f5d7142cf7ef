/*
 * Holds app-wide settings: login provider keys, WeChat identifiers, mutable static flags, a static
 * WeChat code callback and a lazily created WeChat API.
 */
package com.ixnetor.smyc.common;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ixnetor.smyc.App;

public class Constants {
    public static String sys_secret = "YOUR_SYS_SECRET";

    public static String OAUTH_QQ = "qq";
    public static String OAUTH_WX = "weixin";
    public static String QQ_APPID = "dfdfdf";
    public static String QQ_SECRET = "dfdfd";

    public static String WX_APP_ID = "YOUR_WX_APP_ID";
    public static String WX_SECRET = "YOUR_WX_SECRET";
    public static String WX_MIN_ID = "YOUR_WX_MINI_PROGRAM_ID";

    public static int SDK_APPID = 0;

    private static IWXAPI mWxAPI;

    /**
     * Creates the IWXAPI on the first call from App.get() and WX_APP_ID, then returns that same
     * instance; a later change to WX_APP_ID does not affect it.
     */
    public static IWXAPI WxAPI() {
        if (mWxAPI == null) {
            mWxAPI = WXAPIFactory.createWXAPI(App.get(), WX_APP_ID, true);
        }
        return mWxAPI;
    }

    public static boolean mAccountDeleted;

    public static boolean isRefreshFind;


    public static Object mObj;

    public interface OnWXCodeCallback {
        void onCode(String code);
    }

    public static OnWXCodeCallback wxCodeCallback;
}
