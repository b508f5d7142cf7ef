/*
 * Fetches app version info from the server, stores its verify flag in Apply.isVerify, and tells an
 * optional listener whether a newer version exists, with a toast when requested.
 */
package com.ixnetor.smyc.utils;

import com.ixnetor.smyc.common.Apply;
import com.ixnetor.smyc.entity.AppInfo;
import com.ixnetor.smyc.entity.Result;
import com.ixnetor.smyc.mvp.model.AppModel;
import com.ixnetor.smyc.net.MyCallback;

/**
 * App版本管理
 */
public class AppVersionUtils {

    public void checkUpdate() {
        checkUpdate(true, null);
    }

    public void checkUpdate(OnVersionCheckUpdate listener) {
        checkUpdate(true, listener);
    }

    /**
     * 检查更新app
     *
     * @param toast    是否弹框提示
     * @param listener 回调监听
     */
    public void checkUpdate(boolean toast, OnVersionCheckUpdate listener) {
        // The model is created on the first check and reused for later checks.
        if (model == null) {
            model = new AppModel();
        }
        model.getAppVersion(new MyCallback<AppInfo>() {
            @Override
            public void onSuccess(Result<AppInfo> result, AppInfo data) {
                if (data != null) {
                    Apply.isVerify = data.is_verify == 1;
                    // 版本更新的判断
                    if (Utils.findVersion("1.0.124", data.file_version)) {
                        if (listener != null) {
                            listener.checkUpdate(data, true);
                        }
                        return;
                    }
                }
                // A null body or no new version reaches this point, so the listener can receive
                // null data with hasNew false.
                if (toast) {
                    Toast.showLong("当前已是最新版本");
                }
                if (listener != null) {
                    listener.checkUpdate(data, false);
                }
            }

            @Override
            public boolean onFailed(String msg, Throwable error) {
                // A failure shows the error message, if any, and passes null to the listener.
                if (toast && msg != null) {
                    Toast.showLong(msg);
                }
                if (listener != null) {
                    listener.checkUpdate(null, false);
                }
                if (msg != null) {
                    return true;
                }
                return false;
            }
        });
    }

    public interface OnVersionCheckUpdate {
        void checkUpdate(AppInfo appInfo, boolean hasNew);
    }

    private AppModel model;
}
