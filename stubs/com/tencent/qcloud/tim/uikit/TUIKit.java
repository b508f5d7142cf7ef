// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit), which no registry serves. The Tencent
// IM cloud is not rebuilt: login succeeds locally once init has run.
package com.tencent.qcloud.tim.uikit;

import android.content.Context;

import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

public class TUIKit {
    private static boolean sInited;

    public static void init(Context context, int sdkAppId) {
        sInited = true;
    }

    /**
     * Calls back at once: onSuccess with no data, or onError (6013, as the IM SDK) before init.
     */
    public static void login(String userId, String userSig, IUIKitCallBack callBack) {
        if (!sInited) {
            callBack.onError("TUIKit", 6013, "sdk not init");
        } else {
            callBack.onSuccess(null);
        }
    }
}
