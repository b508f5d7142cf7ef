// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit), which no registry serves. The Tencent
// IM cloud is not rebuilt: login succeeds locally once init has run, and messages stay in the app's
// memory (modules.message.MessageStore).
package com.tencent.qcloud.tim.uikit;

import android.content.Context;

import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

public class TUIKit {
    private static Context sAppContext;
    private static String sLoginUser;

    public static void init(Context context, int sdkAppId) {
        sAppContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        return sAppContext;
    }

    /** The user id of the last login, or null: the sender of the messages sent here. */
    public static String getLoginUser() {
        return sLoginUser;
    }

    /**
     * Calls back at once: onSuccess with no data, or onError (6013, as the IM SDK) before init.
     */
    public static void login(String userId, String userSig, IUIKitCallBack callBack) {
        if (sAppContext == null) {
            callBack.onError("TUIKit", 6013, "sdk not init");
        } else {
            sLoginUser = userId;
            callBack.onSuccess(null);
        }
    }
}
